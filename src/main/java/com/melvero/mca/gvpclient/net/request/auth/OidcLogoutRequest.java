/*
 * POSTs to BuildOIDCLogoutRequest with the configured device id, signed with the session's token,
 * and expects a BuildOidcLogoutResponse. It uses the same retry setup as OidcAuthRequest: the
 * inherited retryCount and 250L.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.BuildOidcLogoutResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import java.lang.reflect.Type;

public final class OidcLogoutRequest extends SignedRequest<BuildOidcLogoutResponse> { 
    
    public OidcLogoutRequest(GvpSession session_) {
        super(session_);
        url = "AuthenticationService.svc/";
        endpoint = "BuildOIDCLogoutRequest";
        method = "POST";
        
        // deviceId is read from the configuration that the SignedRequest constructor took from the
        // session.
        params.put("deviceId", configuration.deviceId);

        setRetryPolicy(new RequestRetryPolicy(retryCount, 250L));
    }
    
    @Override
    public final Type getType() { 
        return new OidcLogoutTypeToken(this).getType(); 
    }
}
