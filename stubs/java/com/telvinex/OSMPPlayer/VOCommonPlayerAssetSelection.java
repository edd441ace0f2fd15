// Stand-in for the player SDK's (com.telvinex) VOCommonPlayerAssetSelection: the tracks of the open source and their selection.
package com.telvinex.OSMPPlayer;

import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;

public interface VOCommonPlayerAssetSelection {

    /** A track's properties as key/value pairs (all values are Strings). */
    interface VOOSMPAssetProperty {
        int getPropertyCount();

        String getKey(int index);

        Object getValue(int index);
    }

    interface VOOSMPAssetIndex {
        int getVideoIndex();
    }

    int getVideoCount();

    int getAudioCount();

    int getSubtitleCount();

    VOOSMPAssetProperty getVideoProperty(int index);

    VOOSMPAssetProperty getAudioProperty(int index);

    VOOSMPAssetProperty getSubtitleProperty(int index);

    /** -1 selects the video automatically. */
    VO_OSMP_RETURN_CODE selectVideo(int index);

    VO_OSMP_RETURN_CODE selectAudio(int index);

    /** -1 selects no subtitle. */
    VO_OSMP_RETURN_CODE selectSubtitle(int index);

    VO_OSMP_RETURN_CODE commitSelection();

    VOOSMPAssetIndex getPlayingAsset();

    VOOSMPAssetIndex getCurrentSelection();
}
