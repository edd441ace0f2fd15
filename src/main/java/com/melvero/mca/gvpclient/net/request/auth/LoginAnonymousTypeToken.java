/*
 * Pairs a LoginAnonymousRequest with the reply type GVPResponse<AccessToken>, keeping the request
 * given to the constructor unchanged in a final field.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.net.GVPResponse;

import org.codehaus.jackson.type.TypeReference;

/**
 * Subclassing TypeReference keeps GVPResponse<AccessToken> available at runtime through getType().
 */
final class LoginAnonymousTypeToken extends TypeReference<GVPResponse<AccessToken>> {
    final LoginAnonymousRequest request;
    LoginAnonymousTypeToken(LoginAnonymousRequest request_) { request = request_; }
}
