package com.melvero.mca.go.cast;

/**
 * The cast session to a TV; none is open until casting starts.
 */
public final class CastManager {
    private static CastManager instance;

    private CastManager() {
    }

    /** The open cast session, or null. */
    public static CastManager getInstance() {
        return instance;
    }

    /** The audio and subtitle (-1: none) the receiver is to play. */
    public String trackCode;
    public int subtitleId = -1;

    public static void release() {
        instance = null;
    }
}
