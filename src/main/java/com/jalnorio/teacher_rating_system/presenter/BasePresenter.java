/*
 * Base presenter that collects RxJava subscriptions in a lazily made CompositeSubscription and
 * cancels them all at once.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter {
    // Collects all subscriptions so they can be cancelled together
    private CompositeSubscription subscriptions;
    protected void subscribe(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
    public void unsubscribe() {
        if (subscriptions != null) {
            // The composite is not reset, so RxJava cancels any subscription added after this at
            // once.
            subscriptions.unsubscribe();
        }
    }
}
