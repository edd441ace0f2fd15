package com.melvero.mca.gvpclient.model;

import com.melvero.mca.gvpclient.GvpConfiguration;

/**
 * Session token issued by the API, valid until expiration (server time, seconds).
 */
public class AccessToken {

	public String token;
	public long expiration;

	public boolean isExpired() {
		return expiration <= GvpConfiguration.getServerTime();
	}
}
