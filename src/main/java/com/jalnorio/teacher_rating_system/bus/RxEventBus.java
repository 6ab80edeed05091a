/*
 * Process-wide event bus: post pushes any object into one subject and observe returns that stream
 * filtered to one class.
 */
package com.jalnorio.teacher_rating_system.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于响应式编程的 EvenBus.
 */
public class RxEventBus {
    private static volatile RxEventBus instance;
    /**
     * Serialized so posts from several threads are delivered one at a time; subscribers get only
     * events posted after they subscribe.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public static RxEventBus getInstance() {
        if (null == instance) {
            synchronized (RxEventBus.class) {
                if (null == instance) {
                    instance = new RxEventBus();
                }
            }
        }
        return instance;
    }

    /** 发送事件 */
    public void post(Object event) {
        bus.onNext(event);
    }

    /** 接收事件 */
    public <T> Observable<T> observe(Class<T> eventType) {
        // Also passes subclasses of eventType.
        return bus.ofType(eventType);
    }

}
