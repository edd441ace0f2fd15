// Stand-in for the player SDK's (com.telvinex) VOCommonPlayerImpl, the player. It renders nothing: it reads the DASH
// manifest it opens for its tracks, duration and protection, keeps its state and a playback clock, and reports open,
// render start, seek, bitrate change and end of play through its event handler.
package com.telvinex.OSMPPlayerImpl;

import android.os.SystemClock;
import android.view.View;

import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT;
import com.telvinex.OSMPPlayer.VOOSMPInitParam;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_PREFERENCE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS;

import static com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
import static com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
import static com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS.*;

public class VOCommonPlayerImpl extends VOCommonPlayerJavaImpl implements VOCommonPlayer {

    private volatile VO_OSMP_STATUS status = VO_OSMP_STATUS_INITIALIZING;
    /** Position when the clock last started or stopped, and when it started. */
    private long position, startedAt;
    private boolean rendered;

    public VOCommonPlayerImpl() {
        mPlayer = this;
    }

    public VO_OSMP_RETURN_CODE init(VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param) {
        mContext = param.getContext();
        return VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener) {
        mEventListener = listener;
        return VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE setView(View view) {
        setViewInMainThread(view);
        return VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE resume(View view) {
        return setView(view);
    }

    // Settings for buffering, decoding, DRM and output that nothing here uses: accepted.
    public VO_OSMP_RETURN_CODE setSmoothBAWhiteListFile(String path) { return VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String path) { return VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE addConfiguration(String json) { return VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE setPreference(VO_OSMP_PREFERENCE preference) { return VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE setLicenseContent(byte[] content) { return VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE setDRMLibrary(String library, String api) { return VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE setViewSize(int width, int height) { return VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE setInitialBufferingTime(int ms) { return VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE setMaxBufferingTime(int ms) { return VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE setPlaybackBufferingTime(int ms) { return VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE enableSubtitle(boolean enable) { return VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE setSubtitlePath(String path) { return VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE setDefaultAudioLanguage(String language) { return VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE setSurfaceChangeFinished() { return VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE suspend(boolean keepAudio) { return VO_OSMP_ERR_NONE; }

    /** Reads the manifest on a worker thread; VO_OSMP_SRC_CB_OPEN_FINISHED carries the result. */
    public VO_OSMP_RETURN_CODE open(String url, VO_OSMP_SRC_FLAG flag, VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param) {
        if (status != VO_OSMP_STATUS_INITIALIZING) return VO_OSMP_ERR_STATUS;
        status = VO_OSMP_STATUS_LOADING;
        new Thread(() -> {
            VO_OSMP_RETURN_CODE code = VO_OSMP_ERR_NONE;
            try {
                readManifest(url);
                if (param.getDrmLicenseManager() != null) {
                    param.getDrmLicenseManager().setDrmLicenseInfo(protectedContent ? 1 : 0, 0, drmInfo, 0);
                }
            } catch (Exception e) {
                code = VO_OSMP_RETURN_CODE.VO_OSMP_ERR_SOURCE;
            }
            if (status == VO_OSMP_STATUS_LOADING) {
                status = code == VO_OSMP_ERR_NONE ? VO_OSMP_STATUS_STOPPED : VO_OSMP_STATUS_INITIALIZING;
                post(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED, code.getValue(), 0, null, 0);
            }
        }).start();
        return VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE start() {
        if (status != VO_OSMP_STATUS_STOPPED && status != VO_OSMP_STATUS_PAUSED) return VO_OSMP_ERR_STATUS;
        startedAt = SystemClock.uptimeMillis();
        status = VO_OSMP_STATUS_PLAYING;
        if (!rendered) {
            rendered = true;
            post(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_RENDER_START, 0, 0, null, 0);
        }
        scheduleEnd();
        return VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE pause() {
        if (status != VO_OSMP_STATUS_PLAYING) return VO_OSMP_ERR_STATUS;
        position = getPosition();
        status = VO_OSMP_STATUS_PAUSED;
        scheduleEnd();
        return VO_OSMP_ERR_NONE;
    }

    public boolean canBePaused() {
        return status == VO_OSMP_STATUS_PLAYING;
    }

    public VO_OSMP_RETURN_CODE stop() {
        if (status == VO_OSMP_STATUS_INITIALIZING || status == VO_OSMP_STATUS_LOADING) return VO_OSMP_ERR_STATUS;
        status = VO_OSMP_STATUS_STOPPED;
        position = 0;
        rendered = false;
        scheduleEnd();
        return VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE close() {
        status = VO_OSMP_STATUS_INITIALIZING;
        position = 0;
        rendered = false;
        scheduleEnd();
        return VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE destroy() {
        close();
        mJNI.available = false;
        return VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_STATUS getPlayerStatus() {
        return status;
    }

    public long setPosition(long ms) {
        if (status == VO_OSMP_STATUS_INITIALIZING || status == VO_OSMP_STATUS_LOADING) return -1;
        position = Math.max(0, durationMs > 0 ? Math.min(ms, durationMs) : ms);
        startedAt = SystemClock.uptimeMillis();
        post(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEEK_COMPLETE, 0, 0, null, 0);
        scheduleEnd();
        return position;
    }

    public long getPosition() {
        long now = status == VO_OSMP_STATUS_PLAYING ? position + SystemClock.uptimeMillis() - startedAt : position;
        return durationMs > 0 ? Math.min(now, durationMs) : now;
    }

    public long getDuration() {
        return durationMs;
    }

    public long getMinPosition() {
        return 0;
    }

    public boolean isLiveStreaming() {
        return live;
    }

    public int getValidBufferDuration() {
        return 0;
    }

    /** A new video choice is reported as a bitrate change. */
    public VO_OSMP_RETURN_CODE commitSelection() {
        int before = committed[0];
        super.commitSelection();
        if (committed[0] != before && committed[0] >= 0) {
            post(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO,
                    VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_BITRATE_CHANGE.getValue(),
                    video.get(committed[0]).bitrate, null, 0);
        }
        return VO_OSMP_ERR_NONE;
    }

    /** The automatic choice plays the first video. */
    public VOOSMPAssetIndex getPlayingAsset() {
        return () -> Math.max(committed[0], 0);
    }

    public VOOSMPAssetIndex getCurrentSelection() {
        return () -> selected[0];
    }

    /** While playing a source with a known end, VO_OSMP_CB_PLAY_COMPLETE is due when the clock reaches it. */
    private void scheduleEnd() {
        handler.removeMessages(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_COMPLETE.getValue());
        if (status == VO_OSMP_STATUS_PLAYING && !live && durationMs > 0) {
            post(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_COMPLETE, 0, 0, null, durationMs - getPosition());
        }
    }
}
