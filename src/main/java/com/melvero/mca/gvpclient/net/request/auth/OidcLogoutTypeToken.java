/*
 * Makes GVPResponse<BuildOidcLogoutResponse> recoverable at runtime, since TypeReference reads the
 * type argument this subclass declares rather than an erased class.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.model.BuildOidcLogoutResponse;
import com.melvero.mca.gvpclient.net.GVPResponse;

import org.codehaus.jackson.type.TypeReference;

final class OidcLogoutTypeToken extends TypeReference<GVPResponse<BuildOidcLogoutResponse>> {
    final OidcLogoutRequest request;
    OidcLogoutTypeToken(OidcLogoutRequest request_) { request = request_; }
}
