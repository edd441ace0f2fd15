package com.melvero.mca.gvpclient;

public final class GVPStringIds {
	/**
	 * app_name comes from the player module's R class; the error strings come from
	 * com.melvero.mca.go.R.
	 */
	public static final int app_name = com.melvero.mca.go.player.R.string.app_name;
	public static final int error_input_parameter = com.melvero.mca.go.R.string.error_input_parameter;
	public static final int error_internal_error = com.melvero.mca.go.R.string.error_internal_error;
	public static final int error_no_session = com.melvero.mca.go.R.string.error_no_session;
	public static final int error_no_token = com.melvero.mca.go.R.string.error_no_token;
	public static final int error_session_expired = com.melvero.mca.go.R.string.error_session_expired;
}
