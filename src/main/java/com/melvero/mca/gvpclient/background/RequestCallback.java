/*
 * Routes task.RequestCallback's onSuccess and onError to onCompleted and onFailed, so an
 * implementer writes only those two.
 */
package com.melvero.mca.gvpclient.background;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * A task.RequestCallback told of its result through onCompleted/onFailed.
 */
public interface RequestCallback<T> extends com.melvero.mca.gvpclient.task.RequestCallback<T> {

	/**
	 * Receives whatever onSuccess receives, null included.
	 */
	void onCompleted(T result);

	void onFailed(ApiException error);

	@Override
	default void onSuccess(T result) {
		onCompleted(result);
	}

	@Override
	default void onError(ApiException e) {
		onFailed(e);
	}
}
