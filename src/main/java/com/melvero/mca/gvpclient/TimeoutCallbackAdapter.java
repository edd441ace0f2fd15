package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Reports a sign-in to a FetchListener: started now, then progress with the elapsed time, or an
 * error; a session that comes after the timeout (when positive) is a timeout error (-100003).
 */
final class TimeoutCallbackAdapter implements SessionCallback {

	private final FetchListener listener;
	private final long timeout;
	private final long start = System.currentTimeMillis();

	TimeoutCallbackAdapter(FetchListener listener, long timeout) {
		this.listener = listener;
		this.timeout = timeout;
		listener.onStart();
	}

	@Override
	public void onSessionReady(GvpSession session) {
		long elapsed = System.currentTimeMillis() - start;
		if (timeout > 0 && elapsed > timeout) {
			listener.onError(new ApiException("Timeout", -100003));
		} else {
			listener.onProgress(elapsed);
		}
	}

	@Override
	public void onSessionError(ApiException e) {
		listener.onError(e);
	}
}
