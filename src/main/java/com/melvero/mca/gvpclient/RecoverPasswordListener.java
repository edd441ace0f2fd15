/*
 * Ends a password recovery sign-in. A true reply counts as success and is reported as a ready null
 * session; anything else, null included, is an error.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Password recovery sent (true): the listener gets a null session; otherwise an error.
 */
final class RecoverPasswordListener extends Callback<Boolean> {

	private final SessionRequest sessionRequest;

	RecoverPasswordListener(GVPClient client, SessionRequest sessionRequest) {
		this.sessionRequest = sessionRequest;
	}

	@Override
	public void onSuccess(Boolean sent) {
		if (Boolean.TRUE.equals(sent)) {
			// SessionRequest keeps the client's session unchanged for null.
			sessionRequest.onSessionReady(null);
		} else {
			sessionRequest.onSessionError(new ApiException(errorMessage));
		}
	}

	@Override
	public void onFailure(ApiException e) {
		sessionRequest.onSessionError(e);
	}
}
