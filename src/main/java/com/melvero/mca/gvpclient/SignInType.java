package com.melvero.mca.gvpclient;

/**
 * What a SessionRequest was made for.
 */
enum SignInType {
	SIGN_IN_TRUSTED_DEVICE,
	SIGN_IN_AS_ANONYMOUS,
	SIGN_IN_AS_USER,
	SIGN_IN_AUTOLOGIN,
	GET_CACHED_SESSION,
	RECOVER_PASSWORD
}
