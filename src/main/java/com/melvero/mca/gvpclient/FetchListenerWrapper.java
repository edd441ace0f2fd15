/*
 * Forwards onStart, onProgress and onError to the wrapped listener, dropping each event when it is
 * null, so code holding the wrapper need not check.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Passes fetch events on to the caller's listener, which may be null.
 */
final class FetchListenerWrapper implements FetchListener {

	private final FetchListener listener;

	FetchListenerWrapper(FetchListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStart() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	public void onProgress(long elapsedTime) {
		if (listener != null) {
			listener.onProgress(elapsedTime);
		}
	}

	@Override
	public void onError(ApiException e) {
		if (listener != null) {
			listener.onError(e);
		}
	}
}
