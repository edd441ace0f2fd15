/*
 * A named TypeReference subclass that fixes GVPResponse<AccessToken> as its type argument, so
 * getType can return that full generic type for deserialization.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.net.GVPResponse;

import org.codehaus.jackson.type.TypeReference;

final class LoginTrustedDeviceTypeToken extends TypeReference<GVPResponse<AccessToken>> {
    final LoginTrustedDeviceRequest request;
    LoginTrustedDeviceTypeToken(LoginTrustedDeviceRequest request_) { request = request_; }
}
