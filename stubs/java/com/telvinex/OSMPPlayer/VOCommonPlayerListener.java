// Stand-in for the player SDK's (com.telvinex) VOCommonPlayerListener: the player's event callback and the
// event ids it reports. Values that VOCommonPlayerJavaImpl$EventHandler names are kept; the rest are plain numbers.
package com.telvinex.OSMPPlayer;

import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;

public interface VOCommonPlayerListener {

    VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID id, int param1, int param2, Object obj);

    enum VO_OSMP_CB_EVENT_ID {
        VO_OSMP_CB_ERROR(101), VO_OSMP_CB_LICENSE_FAIL(102), VO_OSMP_CB_AUDIO_RENDER_FAIL(103), VO_OSMP_CB_CODEC_NOT_SUPPORT(104),
        VO_OSMP_CB_SEEK_COMPLETE(13), VO_OSMP_CB_VIDEO_RENDER_START(105), VO_OSMP_CB_PLAY_COMPLETE(106),
        VO_OSMP_CB_VIDEO_START_BUFFER(107), VO_OSMP_CB_VIDEO_STOP_BUFFER(108), VO_OSMP_CB_AUDIO_START_BUFFER(109),
        VO_OSMP_CB_AUDIO_STOP_BUFFER(110), VO_OSMP_CB_VIDEO_SIZE_CHANGED(111), VO_OSMP_CB_DEBLOCK(112),
        VO_OSMP_CB_PCM_OUTPUT(28), VO_OSMP_CB_SEI_INFO(25), VO_OSMP_CB_MEDIACODEC_CRYPTOEXCEPTION(68),
        VO_OSMP_CB_MEDIACODEC_ILLEGAL_STATE_EXCEPTION(70), VO_OSMP_CB_RECOVER_NORMALPLAYBACK(71),
        VO_OSMP_AD_CB_AD_LOAD_ERROR(201), VO_OSMP_AD_CB_VIDEO_NOT_AVAILABLE(202), VO_OSMP_AD_CB_DATA_LOAD_ERROR(203),
        VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED(204), VO_OSMP_AD_CB_CONTENT_END(205),
        VO_OSMP_SRC_CB_CONNECTION_TIMEOUT(301), VO_OSMP_SRC_CB_CONNECTION_LOSS(302), VO_OSMP_SRC_CB_CONNECTION_FAIL(303),
        VO_OSMP_SRC_CB_DOWNLOAD_FAIL(304), VO_OSMP_SRC_CB_DRM_FAIL(305), VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR(306),
        VO_OSMP_SRC_CB_CONNECTION_REJECTED(307), VO_OSMP_SRC_CB_DRM_NOT_SECURE(308), VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL(309),
        VO_OSMP_SRC_CB_RTSP_ERROR(310), VO_OSMP_SRC_CB_NOT_APPLICABLE_MEDIA(311), VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD(312),
        VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL(313), VO_OSMP_SRC_CB_BA_HAPPENED(314), VO_OSMP_SRC_CB_PROGRAM_CHANGED(315),
        VO_OSMP_SRC_CB_CUSTOMER_TAG(316), VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR(317),
        /** param1 is the open's return code (the event handler closes the native side when it is not 0). */
        VO_OSMP_SRC_CB_OPEN_FINISHED(33554448),
        /** param1 is a VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT value. */
        VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO(33554480),
        /** param1 is a VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT value. */
        VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING(33554512);

        private final int value;

        VO_OSMP_CB_EVENT_ID(int value) { this.value = value; }

        public int getValue() { return value; }

        public static VO_OSMP_CB_EVENT_ID valueOf(int value) {
            for (VO_OSMP_CB_EVENT_ID id : values()) if (id.value == value) return id;
            return null;
        }
    }

    enum VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT {
        VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_BEGINDOWNLOAD(1), VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_BITRATE_CHANGE(2),
        VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_MEDIATYPE_CHANGE(3), VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_LIVESEEKABLE(4),
        VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_DROPPED(5), VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_DOWNLOADOK(6),
        VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_PLAYLIST_DOWNLOADOK(7), VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_SESSION_DATA(13);

        private final int value;

        VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT(int value) { this.value = value; }

        public int getValue() { return value; }

        public static VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT valueOf(int value) {
            for (VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT e : values()) if (e.value == value) return e;
            return null;
        }
    }

    enum VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT {
        VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT_CHUNK_DOWNLOADERROR(1), VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT_PLAYLIST_DOWNLOADERROR(4);

        private final int value;

        VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT(int value) { this.value = value; }

        public int getValue() { return value; }

        public static VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT valueOf(int value) {
            for (VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT e : values()) if (e.value == value) return e;
            return null;
        }
    }

    enum VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT {
        VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_DOWNLOADFAIL(1),
        VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_DRMLICENSEERROR(2),
        VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_VOLIBLICENSEERROR(3);

        private final int value;

        VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT(int value) { this.value = value; }

        public int getValue() { return value; }

        public static VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT valueOf(int value) {
            for (VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT e : values()) if (e.value == value) return e;
            return null;
        }
    }

    /** Kind of a customer tag: param1 of VO_OSMP_SRC_CB_CUSTOMER_TAG. */
    enum VO_OSMP_SRC_CUSTOMERTAGID {
        VO_OSMP_SRC_CUSTOMERTAGID_TIMEDTAG, VO_OSMP_SRC_CUSTOMERTAG_DASH_EMSG_BOX;

        public int getValue() { return ordinal() + 1; }
    }
}
