package com.melvero.mca.gvpclient.net;

import com.melvero.mca.gvpclient.GvpConfiguration;

import java.util.List;

/**
 * CacheableRequest for a fixed endpoint, knowing which of its params are secured.
 */
public abstract class BaseRequest<R> extends CacheableRequest<R> {

	protected List<String> securedParams;

	public BaseRequest() {
		super();
	}

	public BaseRequest(GvpConfiguration configuration, List<String> securedParams, String endpoint) {
		super(configuration);
		this.securedParams = securedParams;
		this.endpoint = endpoint;
	}
}
