package com.melvero.mca.go.detail.buttons.listeners;

/**
 * Hears whether the channel of a live detail is what the cast device plays.
 */
public interface ServiceStateListener {
    void onCastPlayingChanged(boolean playing);
}
