package com.melvero.mca.go.bus.events;

/**
 * The answer to a request for a catch-up session: whether a network catch-up may play now.
 */
public class ConnectionEvent {
    public final boolean success;

    public ConnectionEvent(boolean success) {
        this.success = success;
    }
}
