/*
 * Carries a play request from PlaybackDispatcher to its subscriber. The fields are public and
 * final, set once by the constructor and never reassigned; the constructor checks none of them, so
 * nulls pass through as given.
 */
package com.melvero.mca.go.bus.events;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.gvpclient.model.type.MediaType;

/**
 * A request to play a VoD item (or its trailer) in the player screen.
 */
public class PlaybackEvent {
    public final VoDPlayableItem item;
    public final MediaType mediaType;
    public final String trackId;
    public final String uxReference;
    public final BrowseEvent browseEvent;

    public PlaybackEvent(VoDPlayableItem item, MediaType mediaType, String trackId, String uxReference, BrowseEvent browseEvent) {
        this.item = item;
        this.mediaType = mediaType;
        this.trackId = trackId;
        this.uxReference = uxReference;
        this.browseEvent = browseEvent;
    }
}
