package com.melvero.mca.player;

import com.melvero.mca.media.model.type.ErrorCategory;

/**
 * Told of the player's rights, preparation, end of play and errors.
 */
public interface PlayerEventListener {

	void onRightsRequest();

	void onRightsResult(boolean rightsOk);

	void onPreparing();

	void onPrepared();

	/** The content played to its end. */
	void onEvent();

	/**
	 * @param fatal whether playback cannot go on
	 */
	void onError(ErrorCategory category, String code, String displayError, boolean fatal, String error);
}
