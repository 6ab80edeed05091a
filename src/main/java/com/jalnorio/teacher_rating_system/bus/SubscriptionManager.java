package com.jalnorio.teacher_rating_system.bus;

import c.j;

public class SubscriptionManager {
    private static c.i.b_2 bus = new c.i.b_2();

    public static void addSubscription(j s) {
        if (s != null)
            bus.a(s);
    }

    public static void removeSubscription(j s) {
        if (s != null)
            bus.b(s);
    }

}
