package com.melvero.mca.gvpclient;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.net.CacheableRequest;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.task.RequestCallback;

/**
 * Listener that lets the request process a successful response in a background task
 * before notifying the original listener.
 */
final class OfflineRequestListener<T> implements RequestListener {

	final RequestListener<GVPResponse<T>> listener;
	final CacheableRequest<T> request;

	public OfflineRequestListener(CacheableRequest<T> request, RequestListener<GVPResponse<T>> listener) {
		this.listener = listener;
		this.request = request;
	}

	@Override
	public final void onRequestSuccess(Object result) {
		// Relies on the spice manager delivering a GVPResponse; any other type throws
		// ClassCastException.
		GVPResponse<T> response = (GVPResponse) result;

		// Notifies the original listener once the response has been processed
		RequestCallback callback = new OfflineResponseCallback(this, response);

		// processResponse runs in a background task, and the original listener is called only
		// after that task ends.
		GVPClient.executeTask(new OfflineRequestTask(this, response), callback);
	}



	@Override
	public final void onRequestFailure(SpiceException e) {
		// Failures skip processing and go straight to the listener.
		if (listener != null) {
			listener.onRequestFailure(e);
		}
	}
}
