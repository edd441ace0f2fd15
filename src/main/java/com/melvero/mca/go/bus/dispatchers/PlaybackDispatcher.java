/*
 * Posts a play request as a PlaybackEvent on the default EventBus; a registered subscriber decides
 * what plays, and when none is registered nothing plays.
 */
package com.melvero.mca.go.bus.dispatchers;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.bus.events.PlaybackEvent;
import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.gvpclient.model.type.MediaType;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the screen in front to play a VoD item.
 */
public final class PlaybackDispatcher {

    private PlaybackDispatcher() {
    }

    public static void play(VoDPlayableItem item, MediaType mediaType, String trackId, String uxReference, BrowseEvent browseEvent) {
        EventBus.getDefault().post(new PlaybackEvent(item, mediaType, trackId, uxReference, browseEvent));
    }
}
