/*
 * Stores the instance settings and server time offset, then starts the sign-in's login. A failure
 * skips the login and goes to the sign-in's listener.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Keeps the instance settings and server time, then lets the sign-in run its login.
 */
final class SignInListener extends Callback<InstanceSettings> {

	private final SessionRequest sessionRequest;

	SignInListener(SessionRequest sessionRequest) {
		this.sessionRequest = sessionRequest;
	}

	@Override
	public void onSuccess(InstanceSettings settings) {
		GvpConfiguration.setInstanceSettings(settings);
		GvpConfiguration.setTimeOffset(settings.serverTime);
		// Runs last so the login sees the stored settings. The settings must be non-null.
		sessionRequest.signIn();
	}

	@Override
	public void onFailure(ApiException e) {
		sessionRequest.onSessionError(e);
	}
}
