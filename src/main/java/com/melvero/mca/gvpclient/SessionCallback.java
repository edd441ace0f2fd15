package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * An object who is interested in be notified when an auth event has occurred in ITaaS API:
 * a session is ready or an error has occurred during the session open request.
 * 
 * It contains two methods: {@link #onSessionReady(GvpSession)} and {@link #onSessionError(ApiException)}.
 * 
 */
public interface SessionCallback {

	/**
	 * Called if the session is opened properly and is ready to interact with the ITaaS service
	 * @param session
	 * 		The GVPSession created during the openSession process
	 */
	void onSessionReady(GvpSession session);

	/**
	 * Called when an error has occurred trying to open a session in the ITaaS service
	 * @param e
	 * 		The exception with the error definition
	 */
	void onSessionError(ApiException e);
}
