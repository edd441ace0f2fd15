package com.melvero.mca.media.model.type;

/**
 * Where a player error comes from.
 */
public enum ErrorCategory {
	ERRORSYSTEM(1), ERRORAPPLICATION(2), ERRORPLAYREADY(3), ERRORMEDIAPLAYER(4), NETWORK_ERROR(5);

	public final int code;

	ErrorCategory(final int code) {
		this.code = code;
	}
}
