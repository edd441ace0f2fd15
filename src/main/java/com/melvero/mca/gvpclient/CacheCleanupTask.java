package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Once the server has ended the session, clears the client's caches and settings and closes it.
 */
final class CacheCleanupTask implements SessionCallback {

	private final GvpSession session;
	private final SessionCallback listener;

	CacheCleanupTask(GvpSession session, SessionCallback listener) {
		this.session = session;
		this.listener = listener;
	}

	@Override
	public void onSessionReady(GvpSession closed) {
		GVPClient.resetSession(session, listener);
	}

	@Override
	public void onSessionError(ApiException e) {
		if (listener != null) {
			listener.onSessionError(e);
		}
	}
}
