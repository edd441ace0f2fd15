package com.melvero.mca.go.bus.events;

/**
 * A request to open the detail of a subscription.
 */
public class SubscriptionEvent {
    public final long subscriptionId;

    public SubscriptionEvent(long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
