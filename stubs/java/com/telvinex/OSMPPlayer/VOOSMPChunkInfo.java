// Stand-in for the player SDK's (com.telvinex) VOOSMPChunkInfo: a media chunk, sent with adaptive streaming events.
package com.telvinex.OSMPPlayer;

public interface VOOSMPChunkInfo {
    /** 0 for audio. */
    int getType();

    String getURL();
}
