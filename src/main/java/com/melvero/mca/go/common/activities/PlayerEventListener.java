package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.player.listeners.PlayerListener;

/**
 * Forwards every player event to access$5100 without arguments.
 */
final class PlayerEventListener implements PlayerListener {
    final BaseActivity activity;

    PlayerEventListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onPlayerEvent() {
        BaseActivity.access$5100(activity);
    }
}
