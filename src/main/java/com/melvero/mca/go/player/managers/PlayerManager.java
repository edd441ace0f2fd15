package com.melvero.mca.go.player.managers;

import android.content.Context;

import com.melvero.mca.go.player.listeners.PlayerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that follow the player's state.
 */
public final class PlayerManager {
    private static final List<PlayerListener> listeners = new ArrayList<>();

    private PlayerManager() {
    }

    public static void addListener(PlayerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    /** Drops the session's player state; with notify, the listeners hear of it first. */
    public static void clear(Context context, boolean notify) {
        if (notify) {
            for (PlayerListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerEvent();
            }
        }
        listeners.clear();
    }
}
