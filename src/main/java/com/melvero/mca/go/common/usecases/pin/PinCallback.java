package com.melvero.mca.go.common.usecases.pin;

/**
 * Outcome of the parental PIN check before a playback.
 */
public interface PinCallback {
    /** The content may play: no PIN was needed, or the right one was given. */
    void onPinSuccess();

    void onPinFailure();

    /** The PIN cannot be checked with no suitable connection. */
    void onConnectionUnavailable();
}
