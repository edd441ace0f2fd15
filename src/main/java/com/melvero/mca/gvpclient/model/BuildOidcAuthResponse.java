package com.melvero.mca.gvpclient.model;

/**
 * Reply content of the OIDC auth request: the URL of the sign-in page to open.
 */
public class BuildOidcAuthResponse {

	public String authUrl;
}
