// Stand-in for the player SDK's (com.telvinex) VOCommonPlayer: the calls the app makes on a player.
package com.telvinex.OSMPPlayer;

import android.view.View;

import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_PREFERENCE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS;

public interface VOCommonPlayer extends VOCommonPlayerAssetSelection {

    /** Receives the DRM information the player finds in the source (total 0: the source is clear). */
    interface LicenseManager {
        void setDrmLicenseInfo(int total, int current, String info, int token);
    }

    VO_OSMP_RETURN_CODE init(VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param);

    VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener);

    VO_OSMP_RETURN_CODE setSmoothBAWhiteListFile(String path);

    VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String path);

    VO_OSMP_RETURN_CODE addConfiguration(String json);

    VO_OSMP_RETURN_CODE setPreference(VO_OSMP_PREFERENCE preference);

    VO_OSMP_RETURN_CODE setLicenseContent(byte[] content);

    VO_OSMP_RETURN_CODE setDRMLibrary(String library, String api);

    VO_OSMP_RETURN_CODE setView(View view);

    VO_OSMP_RETURN_CODE setViewSize(int width, int height);

    VO_OSMP_RETURN_CODE setInitialBufferingTime(int ms);

    VO_OSMP_RETURN_CODE setMaxBufferingTime(int ms);

    VO_OSMP_RETURN_CODE setPlaybackBufferingTime(int ms);

    VO_OSMP_RETURN_CODE open(String url, VO_OSMP_SRC_FLAG flag, VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param);

    VO_OSMP_RETURN_CODE start();

    VO_OSMP_RETURN_CODE pause();

    VO_OSMP_RETURN_CODE stop();

    VO_OSMP_RETURN_CODE close();

    VO_OSMP_RETURN_CODE destroy();

    boolean canBePaused();

    VO_OSMP_STATUS getPlayerStatus();

    /** Returns the new position, or -1 when nothing is open. */
    long setPosition(long ms);

    long getPosition();

    long getDuration();

    long getMinPosition();

    boolean isLiveStreaming();

    int getValidBufferDuration();

    VO_OSMP_RETURN_CODE enableSubtitle(boolean enable);

    VO_OSMP_RETURN_CODE setSubtitlePath(String path);

    VO_OSMP_RETURN_CODE setDefaultAudioLanguage(String language);

    VO_OSMP_RETURN_CODE setSurfaceChangeFinished();

    VO_OSMP_RETURN_CODE suspend(boolean keepAudio);

    VO_OSMP_RETURN_CODE resume(View view);
}
