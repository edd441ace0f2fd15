package com.melvero.mca.gvpclient.task;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Result of a RequestTask, delivered on the main thread.
 */
public interface RequestCallback<T> {

	void onSuccess(T result);

	void onError(ApiException e);
}
