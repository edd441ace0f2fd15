/*
 * POSTs to BuildOIDCAuthRequest with the configured device id and an acrValues entry, signed with
 * the session's token, and expects a BuildOidcAuthResponse. Its retry policy is built from the
 * inherited retryCount and 250L.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import java.lang.reflect.Type;

public final class OidcAuthRequest extends SignedRequest<BuildOidcAuthResponse> { 
    
    /**
     * There is no no-argument constructor here, unlike most requests in this package.
     */
    public OidcAuthRequest(GvpSession session_) {
        super(session_);
        url = "AuthenticationService.svc/";
        endpoint = "BuildOIDCAuthRequest";
        method = "POST";
        params.put("deviceId", configuration.deviceId);
        params.put("acrValues", "");
        
        setRetryPolicy(new RequestRetryPolicy(retryCount, 250L));
    }

    @Override
    public final Type getType() { 
        return new OidcAuthTypeToken(this).getType(); 
    }
}
