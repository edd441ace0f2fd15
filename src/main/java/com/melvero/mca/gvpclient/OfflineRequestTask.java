/*
 * Background work started by OfflineRequestListener through GVPClient.executeTask. When the
 * response status code is 0 and the parent has a request, it passes the content to that request's
 * processResponse. It returns the same response either way, so OfflineResponseCallback can deliver
 * it.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.task.RequestTask;

import java.io.IOException;

final class OfflineRequestTask extends RequestTask {

	final OfflineRequestListener parent;
	final GVPResponse response;

	OfflineRequestTask(OfflineRequestListener parent, GVPResponse response) {
		super();

		this.parent = parent;
		this.response = response;
	}

	@Override
	public final Object call() {
		return processOfflineRequest();
	}

	/**
	 * Only process the request if the response is ok
	 */
	private GVPResponse processOfflineRequest() {
		// This test fails only for a null response, which is returned unchanged.
		if (response instanceof GVPResponse) {
			GVPResponse gvpResponse = response;
			if (gvpResponse.statusCode == 0 && parent.request != null) {
				try {
					parent.request.processResponse(gvpResponse.mContent);
				} catch (IOException e) {
					// the response reaches the listener unprocessed
				}
			}
		}

		return response;
	}

}
