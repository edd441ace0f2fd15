package com.melvero.mca.gvpclient.requests;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * A net.Callback whose failure goes to onGvpRequestFailure and from there to onError; both do
 * nothing unless overridden.
 */
public abstract class Callback<T> extends com.melvero.mca.gvpclient.net.Callback<T> {

	@Override
	public void onFailure(ApiException e) {
		onGvpRequestFailure(e);
	}

	public void onGvpRequestFailure(ApiException e) {
		onError(e);
	}

	public void onError(ApiException e) {
	}
}
