/*
 * Callback for a token sign-in. On success the AccessToken result is set on the weakly held
 * session, which is then saved, and the callback receives that session. On failure, errors go to
 * the strong session's listener and to the callback.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;

final class TokenSignInListener extends Callback {

	final GvpSession session;
	private final WeakReference<GvpSession> sessionRef;
	private final SessionCallback callback;

	public TokenSignInListener(GvpSession session, GvpSession sessionRef, SessionCallback callback) {
		this.session = session;
		this.sessionRef = new WeakReference<>(sessionRef);
		this.callback = callback;
	}

	@Override
	public final void onFailure(final ApiException error) {
		// Code -100000 skips the session's listener, but the callback below is still told whenever
		// it is set.
		if (-100000 != error.getCode() && session.sessionListener != null) {
			session.sessionListener.onSessionError(error);
		}

		if (callback != null) {
			callback.onSessionError(error);
		}
	}

	@Override
	public final void onSuccess(Object result) {
		final AccessToken accessToken = (AccessToken) result;

		GvpSession sessionRefMatch = sessionRef.get();
		if (sessionRefMatch != null) {
			sessionRefMatch.setAccessToken(accessToken);
			sessionRefMatch.saveSession();
		}

		if (callback != null) {
			// If the weak reference was cleared, the callback receives null.
			callback.onSessionReady(sessionRefMatch);
		}
	}

}
