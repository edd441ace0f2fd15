/*
 * Adapts net.Callback's onSuccess and onFailure to the two abstract onGvpRequest methods, so a
 * subclass implements only those and each result is forwarded unchanged.
 */
package com.melvero.mca.gvpclient.request;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * A net.Callback told of its result through onGvpRequestSuccess/onGvpRequestFailure(ApiException).
 */
public abstract class Callback<T> extends com.melvero.mca.gvpclient.net.Callback<T> {

	public abstract void onGvpRequestSuccess(T result);

	public abstract void onGvpRequestFailure(ApiException exception);

	@Override
	public void onSuccess(T result) {
		onGvpRequestSuccess(result);
	}

	@Override
	public void onFailure(ApiException e) {
		onGvpRequestFailure(e);
	}
}
