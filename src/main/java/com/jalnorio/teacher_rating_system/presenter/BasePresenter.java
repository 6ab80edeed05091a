package com.jalnorio.teacher_rating_system.presenter;

public class BasePresenter {
    // Collects all subscriptions so they can be cancelled together
    private c.i.b_2 subscriptions;
    /**
     * The collection is created on first use, so a presenter that never subscribes holds none.
     */
    protected void subscribe(c.j subscription) {
        if (subscriptions == null) {
            subscriptions = new c.i.b_2();
        }
        subscriptions.a(subscription);
    }
    /**
     * Does nothing if subscribe was never called.
     */
    public void unsubscribe() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }
}
