/*
 * Adapts SessionCallback for listeners written against onSessionRequestSuccess and
 * onSessionRequestFailure: its default methods forward a ready session and a session error to
 * them.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * A SessionCallback told of the session through onSessionRequestSuccess/onSessionRequestFailure.
 */
public interface GVPSessionListener extends SessionCallback {

	void onSessionRequestSuccess(GvpSession session);

	void onSessionRequestFailure(GVPClientException exception);

	@Override
	default void onSessionReady(GvpSession session) {
		onSessionRequestSuccess(session);
	}

	@Override
	default void onSessionError(ApiException e) {
		// An ApiException is a GVPClientException, so it is passed on as is.
		onSessionRequestFailure(e);
	}
}
