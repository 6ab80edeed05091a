/*
 * Static holder that collects RxJava subscriptions in one composite; null arguments are ignored by
 * both methods.
 */
package com.jalnorio.teacher_rating_system.bus;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class SubscriptionManager {
    private static CompositeSubscription bus = new CompositeSubscription();

    public static void addSubscription(Subscription s) {
        if (s != null)
            bus.add(s);
    }

    /**
     * Removing also unsubscribes s.
     */
    public static void removeSubscription(Subscription s) {
        if (s != null)
            bus.remove(s);
    }

}
