/*
 * Forwards net.Callback's success and failure to two abstract methods; the failure side takes the
 * wider GVPClientException type.
 */
package com.melvero.mca.gvpclient.request;

import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * A net.Callback told of its result through onGvpRequestSuccess/onGvpRequestFailure.
 */
public abstract class GVPRequestListener<T> extends Callback<T> {

	public abstract void onGvpRequestSuccess(T result);

	public abstract void onGvpRequestFailure(GVPClientException exception);

	@Override
	public void onSuccess(T result) {
		onGvpRequestSuccess(result);
	}

	@Override
	public void onFailure(ApiException e) {
		// An ApiException is a GVPClientException, so it is passed on as is.
		onGvpRequestFailure(e);
	}
}
