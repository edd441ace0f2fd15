package com.melvero.mca.go.bus.dispatchers;

import com.melvero.mca.go.bus.events.SubscriptionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the screen in front to open another screen.
 */
public final class NavigationDispatcher {

    private NavigationDispatcher() {
    }

    public static void openSubscription(long subscriptionId) {
        EventBus.getDefault().post(new SubscriptionEvent(subscriptionId));
    }
}
