package com.melvero.mca.gvpclient.net;

import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Receives a request's reply already unwrapped: the content when the status code is 0, otherwise
 * an ApiException carrying the code (or a negative local code when the call itself failed).
 */
public abstract class Callback<T> implements RequestListener<GVPResponse<T>> {

	protected String errorMessage;

	public abstract void onSuccess(T result);

	public abstract void onFailure(ApiException e);

	@Override
	public void onRequestSuccess(GVPResponse<T> response) {
		if (response.statusCode == 0) {
			onSuccess(response.mContent);
		} else {
			errorMessage = response.errorMessage;
			onFailure(new ApiException(errorMessage, response.statusCode));
		}
	}

	@Override
	public void onRequestFailure(SpiceException e) {
		errorMessage = e.getMessage();
		int code = e instanceof NoNetworkException ? -100001 : e instanceof NetworkException ? -100002 : -100000;
		onFailure(new ApiException(errorMessage, code));
	}
}
