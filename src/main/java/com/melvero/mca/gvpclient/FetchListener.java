package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * A callback to inform caller about the progress of fetch data from server
 *
 */
public interface FetchListener {

	/**
	 * Fetch has started
	 */
	void onStart();

	/**
	 * Fetch flow is running
	 */
	void onProgress(long elapsedTime);

	/**
	 * Something has happened and fetch cannot continue
	 */
	void onError(ApiException e);
	
}
