/*
 * Adapts an RxJava 1 Subscriber into an event-bus listener. Each emitted item goes straight to the
 * subclass's onEvent, completion is ignored, and errors only reach the log.
 */
package com.jalnorio.teacher_rating_system.bus;

import android.util.Log;

import rx.Subscriber;

/**
 * 事件总线的订阅者：每个事件交给 onEvent 处理。
 * 出错时只打日志；子类覆写 onError 时先调 super.onError，再自行重新订阅。
 */
public abstract class EventSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "EventSubscriber";

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "事件处理出错", e);
    }

    @Override
    public void onNext(T t) {
        onEvent(t);
    }

    /**
     * 处理收到的事件
     */
    protected abstract void onEvent(T t);
}
