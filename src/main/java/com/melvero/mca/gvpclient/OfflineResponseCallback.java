/*
 * Completion callback for OfflineRequestTask. Success and error both pass the response captured at
 * construction to the parent listener's onRequestSuccess. Neither does anything when that listener
 * is null.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.task.RequestCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class OfflineResponseCallback implements RequestCallback {

	final OfflineRequestListener parent;
	final GVPResponse response;

	OfflineResponseCallback(OfflineRequestListener parent, GVPResponse response) {
		this.parent = parent;
		this.response = response;

	}

	@Override
	public final void onError(ApiException e) {
		// The original response is delivered anyway
		if (parent.listener != null) {
			parent.listener.onRequestSuccess(response);
		}
	}

	/**
	 * The task's result is ignored; the stored response is sent instead.
	 */
	@Override
	public final void onSuccess(Object result) {
		//Continue processing the original request.
		if (parent.listener != null) {
			parent.listener.onRequestSuccess(response);
		}
	}
}
