package com.jalnorio.teacher_rating_system.bus;

import c.h.d;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于响应式编程的 EvenBus.
 */
public class RxEventBus {
    private static volatile RxEventBus instance;
    private final d<Object, Object> bus = new c.h.c_2<>(c.h.b_2.c());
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
    public <T> c.c_2<T> observe(Class<T> eventType) {
        return bus.b(eventType);
    }

}
