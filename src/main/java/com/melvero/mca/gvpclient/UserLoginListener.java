package com.melvero.mca.gvpclient;

import android.content.Context;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Result of a user's login (password, or the token of a web login): the session's Login registers
 * the device for the user, so that later starts sign in as the trusted device; then the same
 * handling as any login's token.
 */
final class UserLoginListener extends SessionRecoveryListener {

	UserLoginListener(GVPClient client, Context context, SessionRequest sessionRequest) {
		super(client, context, sessionRequest);
	}

	@Override
	public void onSuccess(final AccessToken token) {
		GvpSession session = new GvpSession(context, GVPClient.getConfig());
		session.setAccessToken(token);
		session.login(new SessionCallback() {
			@Override
			public void onSessionReady(GvpSession registered) {
				UserLoginListener.super.onSuccess(token);
			}

			@Override
			public void onSessionError(ApiException e) {
				onFailure(e);
			}
		});
	}
}
