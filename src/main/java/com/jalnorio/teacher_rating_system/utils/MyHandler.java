/*
 * Handler base that holds its activity only weakly. It forwards messages to the overridable
 * disposeMessage while that activity is alive and not finishing. Subclasses override
 * disposeMessage, not handleMessage.
 */
package com.jalnorio.teacher_rating_system.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有Activity的Handler，避免内存泄漏。
 * Activity 还在（未回收、未结束）时才把消息交给 disposeMessage。
 */
public class MyHandler extends Handler {

    private final WeakReference<Activity> activityRef;

    public MyHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        // Messages that arrive after the activity was collected or began finishing are dropped
        // silently rather than kept.
        if (activity != null && !activity.isFinishing()) {
            disposeMessage(msg);
        }
    }

    /**
     * 处理消息，由子类覆写
     */
    protected void disposeMessage(Message msg) {
    }
}
