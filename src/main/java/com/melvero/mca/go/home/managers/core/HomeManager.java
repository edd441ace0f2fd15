package com.melvero.mca.go.home.managers.core;

/**
 * Keeps what the home screen shows; the home screen holds nothing of a session yet.
 */
public final class HomeManager {
    private static final HomeManager instance = new HomeManager();

    private HomeManager() {
    }

    public static HomeManager getInstance() {
        return instance;
    }

    public void clear() {
    }
}
