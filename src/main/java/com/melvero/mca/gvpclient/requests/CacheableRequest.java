package com.melvero.mca.gvpclient.requests;

import com.melvero.mca.gvpclient.GvpConfiguration;

/**
 * The net.CacheableRequest under the name its callers import.
 */
public abstract class CacheableRequest<R> extends com.melvero.mca.gvpclient.net.CacheableRequest<R> {

	public CacheableRequest() {
		super();
	}

	public CacheableRequest(GvpConfiguration configuration) {
		super(configuration);
	}
}
