package com.melvero.mca.media.model;

import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;

/**
 * Errors of the player's own, and the code of an error the SDK reports.
 */
public enum PlayerErrorCode {
	CUSTOM_DATA_NOT_VALID(1), PREPARE(2), NO_ACTIVE_NETWORK(3);

	public final int code;

	PlayerErrorCode(final int code) {
		this.code = code;
	}

	/**
	 * The code of an SDK event's error: the event id and the error it carries, e.g. "102-1".
	 */
	public static String fromEvent(final VO_OSMP_CB_EVENT_ID id, final int code, final Object info) {
		return id.getValue() + "-" + code;
	}
}
