/*
 * Calls BuildSSORequest with the session's token and expects the reply body as a String inside
 * GVPResponse. It retries under a policy built from the inherited retryCount and 250L, as the OIDC
 * requests do.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import java.lang.reflect.Type;

public final class SsoRequest extends SignedRequest<String> {

    
    public SsoRequest(GvpSession session_) {
        super(session_);
        endpoint = "BuildSSORequest";
        url = "AuthenticationService.svc/";
        
        setRetryPolicy(new RequestRetryPolicy(retryCount, 250L));
    }
    
    @Override
    public final Type getType() {
        return new SsoTypeToken(this).getType();
    }
}
