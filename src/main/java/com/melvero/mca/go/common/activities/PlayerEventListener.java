/*
 * Passes the activity it was built with to BaseActivity's static refreshOptionsMenu.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.player.listeners.PlayerListener;

/**
 * Refreshes the options menu on every player event.
 */
final class PlayerEventListener implements PlayerListener {
    final BaseActivity activity;

    PlayerEventListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onPlayerEvent() {
        BaseActivity.refreshOptionsMenu(activity);
    }
}
