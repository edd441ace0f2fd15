package com.melvero.mca.gvpclient;

import android.content.Context;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Turns a login's token into a session reporting to the callback, and fetches its key values,
 * which go on to make it ready.
 */
class SessionRecoveryListener extends Callback<AccessToken> {

	final Context context;
	private final SessionCallback callback;

	SessionRecoveryListener(GVPClient client, Context context, SessionCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onSuccess(AccessToken token) {
		GvpSession session = new GvpSession(context, GVPClient.getConfig());
		session.sessionListener = callback;
		session.setAccessToken(token);
		session.fetchKeyValues();
	}

	@Override
	public void onFailure(ApiException e) {
		callback.onSessionError(e);
	}
}
