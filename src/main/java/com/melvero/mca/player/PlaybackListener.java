package com.melvero.mca.player;

/**
 * Told of the playback's progress: render start, buffering, seeks, bitrate and live seeking.
 */
public interface PlaybackListener {

	void onLiveSeekable();

	void onSeekComplete();

	void onRenderStart();

	void onBufferingStart();

	void onBufferingEnd();

	void onBitrateChange(int bitrate);
}
