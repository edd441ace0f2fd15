package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Keeps the instance settings (possibly cached, so not the server time) and renews the stored
 * session, which then reports to the sign-in.
 */
final class CachedSessionListener extends Callback<InstanceSettings> {

	private final GvpSession session;
	private final SessionRequest sessionRequest;

	CachedSessionListener(GVPClient client, GvpSession session, SessionRequest sessionRequest) {
		this.session = session;
		this.sessionRequest = sessionRequest;
	}

	@Override
	public void onSuccess(InstanceSettings settings) {
		GvpConfiguration.setInstanceSettings(settings);
		session.renewSession();
	}

	@Override
	public void onFailure(ApiException e) {
		sessionRequest.onSessionError(e);
	}
}
