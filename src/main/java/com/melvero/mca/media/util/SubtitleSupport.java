package com.melvero.mca.media.util;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;

public final class SubtitleSupport {

	/**
	 * Readies the player to show subtitle files: they are shown as the source's subtitles are.
	 */
	public static void configure(final CustodianPlayer player) {
		player.addConfiguration("{\"subtitle\":\"external\"}");
	}
}
