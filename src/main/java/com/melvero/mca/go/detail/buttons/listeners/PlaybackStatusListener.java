package com.melvero.mca.go.detail.buttons.listeners;

import com.melvero.mca.go.common.model.VoDPlayableItem;

/**
 * Hears a playback the buttons asked for: on this device or on the cast device.
 */
public interface PlaybackStatusListener {
    void onPlayRequested(VoDPlayableItem item, boolean isInChromecast, boolean isTrailer);
}
