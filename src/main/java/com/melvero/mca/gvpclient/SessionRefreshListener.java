/*
 * Callback for a session refresh. On success it saves the weakly held session and fetches its key
 * values. On failure with code 51 or 115 it logs that session in again with its own listener. On
 * any other code it removes that session and reports the error to the strongly held session's
 * listener.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;

final class SessionRefreshListener extends Callback {

	final GvpSession session;
	/**
	 * Weak, so a session that has been collected is skipped.
	 */
	private final WeakReference<GvpSession> sessionRef;

	public SessionRefreshListener(GvpSession session, GvpSession sessionRef) {
		this.session = session;
		this.sessionRef = new WeakReference<>(sessionRef);
	}

	@Override
	public final void onFailure(final ApiException error) {
		final int code = error.getCode();
		if ((code == 51) || (code == 115)) {

			// Sign in again with the listener of the session
			if (sessionRef.get() != null) {
				GvpSession sessionRefMatch = sessionRef.get();
				sessionRefMatch.login(sessionRefMatch.sessionListener);
			}

		} else {

			if (sessionRef.get() != null) {
				GvpSession sessionRefMatch = sessionRef.get();
				sessionRefMatch.removeSession();
			}

			this.session.sessionListener.onSessionError(error);
		}
	}

	@Override
	public final void onSuccess(Object b) {

		GvpSession sessionRefMatch = sessionRef.get();
		if (sessionRefMatch != null) {
			sessionRefMatch.saveSession();
			sessionRefMatch.fetchKeyValues();
		}
	}
}
