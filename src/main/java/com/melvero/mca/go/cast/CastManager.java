package com.melvero.mca.go.cast;

import com.melvero.mca.gvpclient.model.type.MediaType;

/**
 * The cast session to a TV; none is open until casting starts.
 */
public final class CastManager {
    private static CastManager instance;

    /** The TV the session is connected to, null while it connects */
    private String deviceName;
    /** What plays on the TV */
    private long playingId = -1;
    private MediaType playingType;

    private CastManager() {
    }

    /** The open cast session, or null. */
    public static CastManager getInstance() {
        return instance;
    }

    public static void release() {
        instance = null;
    }

    public boolean isConnected() {
        return deviceName != null;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isPlaying(long contentId, MediaType type) {
        return playingId == contentId && playingType == type;
    }
}
