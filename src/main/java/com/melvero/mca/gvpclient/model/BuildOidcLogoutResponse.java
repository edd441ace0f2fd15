package com.melvero.mca.gvpclient.model;

/**
 * Reply content of the OIDC logout request: the URL to open and its nonce.
 */
public class BuildOidcLogoutResponse {

	public String logoutUrl;
	public String nonce;
}
