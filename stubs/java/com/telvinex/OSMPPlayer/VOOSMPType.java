// Stand-in for the player SDK's (com.telvinex) VOOSMPType: the enums its calls take and return.
package com.telvinex.OSMPPlayer;

public class VOOSMPType {

    /** Result of a player call; the value is the ordinal. */
    public enum VO_OSMP_RETURN_CODE {
        VO_OSMP_ERR_NONE,
        /** The call does not fit the current state. */
        VO_OSMP_ERR_STATUS,
        /** An index or argument out of range. */
        VO_OSMP_ERR_ARGUMENT,
        /** The source could not be read or parsed. */
        VO_OSMP_ERR_SOURCE;

        public int getValue() { return ordinal(); }

        public static VO_OSMP_RETURN_CODE valueOf(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }

    public enum VO_OSMP_DOWNLOADER_STATE {
        VO_OSMP_DOWNLOADER_STATE_INITIALIZED, VO_OSMP_DOWNLOADER_STATE_OPENING, VO_OSMP_DOWNLOADER_STATE_OPENED,
        VO_OSMP_DOWNLOADER_STATE_DOWNLOADING, VO_OSMP_DOWNLOADER_STATE_PAUSED, VO_OSMP_DOWNLOADER_STATE_STOPPED
    }

    public enum VO_OSMP_PLAYER_ENGINE { VO_OSMP_VOME2_PLAYER }

    /** Decoder choice, as bit flags that may be or-ed together. */
    public enum VO_OSMP_DECODER_TYPE {
        VO_OSMP_DEC_VIDEO_SW(1), VO_OSMP_DEC_AUDIO_SW(2), VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED(4);

        private final int value;

        VO_OSMP_DECODER_TYPE(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum VO_OSMP_PREFERENCE { VO_OSMP_PREF_CONNECTION_IPV4_PRIOR }

    public enum VO_OSMP_SRC_FLAG { VO_OSMP_FLAG_SRC_OPEN_ASYNC }

    public enum VO_OSMP_SRC_FORMAT { VO_OSMP_SRC_AUTO_DETECT }

    /** Player states: INITIALIZING (nothing open), LOADING (opening), STOPPED (open, not playing), PLAYING, PAUSED. */
    public enum VO_OSMP_STATUS {
        VO_OSMP_STATUS_INITIALIZING, VO_OSMP_STATUS_LOADING, VO_OSMP_STATUS_STOPPED, VO_OSMP_STATUS_PLAYING, VO_OSMP_STATUS_PAUSED
    }
}
