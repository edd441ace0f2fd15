package com.melvero.mca.go.player.listeners;

/**
 * Told when the player's state changes.
 */
public interface PlayerListener {
    void onPlayerEvent();
}
