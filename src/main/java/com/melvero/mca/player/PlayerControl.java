/*
 * Control surface of a media player. PlayerController drives it for track choice and asks
 * isReleased, isPlaying and isPaused before it lets tracks be chosen.
 */
package com.melvero.mca.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melvero.mca.media.model.BufferingConfig;
import com.melvero.mca.media.model.PlayerErrorCode;
import com.melvero.mca.media.model.Track;
import com.melvero.mca.media.model.type.DrmType;
import com.melvero.mca.media.model.type.StreamType;
import com.melvero.mca.media.model.type.StreamingProtocol;
import com.melvero.mca.media.youbora.YouboraConfig;

import java.util.List;

/**
 * A media player: set up, open a source, play it, choose its tracks and release it.
 */
public interface PlayerControl {

	/**
	 * Returns a success flag. The stream type, the live flag, the DRM system and the protocol are
	 * all given here, before any data source is set.
	 */
	boolean init(Context context, String customData, String licenseUrl, StreamType streamType, YouboraConfig youboraConfig, DrmType drmType, StreamingProtocol protocol, boolean live);

	void setDataSource(String uri, StreamType type, BufferingConfig bufferingConfig);

	void prepareAsync();

	void play();

	void pause();

	void resume();

	long seekTo(long positionMillis);

	boolean isPlaying();

	boolean isPaused();

	/**
	 * Takes one of the player's own error codes (1 to 3), not an SDK event code.
	 */
	void stopWithError(PlayerErrorCode errorCode);

	void release();

	/**
	 * PlayerController checks this before isPlaying or isPaused, so it must answer correctly after
	 * release.
	 */
	boolean isReleased();

	/**
	 * PlayerController.addSubtitle passes a subtitle URL here and drops its index.
	 */
	void setSubtitlePath(String filePath);

	void selectAudioTrack(int index);

	void selectSubtitleTrack(int index);

	/**
	 * PlayerController calls this with the negative index it was given when no subtitle is to
	 * show.
	 */
	void deselectSubtitleTrack(int index);

	List<Track> getAudioTracks();

	long getCurrentPosition();

	long getDuration();

	List<Track> getSubtitleTracks();

	void setDisplay(SurfaceView surfaceView, SurfaceHolder surfaceHolder);

	void setEventListener(PlayerEventListener eventListener);

	void setPlaybackListener(PlaybackListener playbackListener);

	int getSubtitleTrackCount();

	void surfaceChanged(int width, int height);

	void setPreferredAudioLanguages(String languages);

	void setPreferredSubtitleLanguages(String languages);

	void selectDefaultTracks();

	void suspendPlayback();

	void resumePlayback();

	long getMinPosition();

	boolean isLiveStreaming();

	void acquireRights();

	void notifyPluginAdStart();

	void notifyPluginAdStop();

	void notifyPluginBufferEnd();

	void notifyPluginSeekEnd();
}
