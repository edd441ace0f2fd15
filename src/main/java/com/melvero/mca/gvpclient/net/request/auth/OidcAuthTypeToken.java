/*
 * Supplies GVPResponse<BuildOidcAuthResponse> as a full generic Type by reading it back from the
 * declared superclass of this TypeReference subclass.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse;
import com.melvero.mca.gvpclient.net.GVPResponse;

import org.codehaus.jackson.type.TypeReference;

final class OidcAuthTypeToken extends TypeReference<GVPResponse<BuildOidcAuthResponse>> {
	final OidcAuthRequest request;
	OidcAuthTypeToken(OidcAuthRequest request_) { request = request_; }
}
