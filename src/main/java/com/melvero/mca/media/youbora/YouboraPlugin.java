/*
 * Logs each playback event to the debug log under one tag instead of reporting it anywhere. The
 * player id is a static shared by every instance: set it with setPlayerId before init, or init
 * logs null.
 */
package com.melvero.mca.media.youbora;

import android.util.Log;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;

/**
 * Stand-in for the video analytics service's player plugin: it writes each playback event to the
 * log instead of sending it.
 */
public class YouboraPlugin {
	private static final String TAG = "YouboraPlugin";
	/**
	 * Static, so one id serves every plugin instance in the process until it is set again.
	 */
	private static String playerId;

	/** The bitrate of the rendition playing. */
	public int rendition;

	public static void setPlayerId(final String id) {
		playerId = id;
	}

	/**
	 * Only the player id, the source and the live flag are logged; player and customData are
	 * unused. A null config throws NullPointerException.
	 */
	public void init(final CustodianPlayer player, final boolean live, final String customData, final YouboraConfig config) {
		Log.d(TAG, "init " + playerId + " " + config.resource + " live=" + live);
	}

	/**
	 * Only the event's name is logged; both parameters are dropped.
	 */
	public void onPlayerEvent(final VO_OSMP_CB_EVENT_ID id, final int param1, final int param2) {
		Log.d(TAG, id.name());
	}

	/**
	 * The details argument is not logged.
	 */
	public void reportError(final String message, final String code, final String details) {
		Log.d(TAG, "error " + code + " " + message);
	}

	public void setBitrate(final int bitrate) {
		Log.d(TAG, "bitrate " + bitrate);
	}

	public void pause() {
		Log.d(TAG, "pause");
	}

	public void resume() {
		Log.d(TAG, "resume");
	}

	public void seek() {
		Log.d(TAG, "seek");
	}

	public void stop() {
		Log.d(TAG, "stop");
	}

	public void adStart() {
		Log.d(TAG, "adStart");
	}

	public void adStop() {
		Log.d(TAG, "adStop");
	}

	public void bufferEnd() {
		Log.d(TAG, "bufferEnd");
	}

	public void seekEnd() {
		Log.d(TAG, "seekEnd");
	}
}
