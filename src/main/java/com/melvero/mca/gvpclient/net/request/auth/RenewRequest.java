/*
 * Renews through the Renew endpoint, carrying the session's current token when it has one, and
 * expects a new AccessToken.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.net.request.SignedRequest;

import java.lang.reflect.Type;

public final class RenewRequest extends SignedRequest<AccessToken> {
    
    public RenewRequest() {}
    
    public RenewRequest(GvpSession session_) {
        super(session_);
        url = "AuthenticationService.svc/";
        endpoint = "Renew";

        // Passes null where the other authentication requests pass a retry policy object.
        setRetryPolicy(null);
    }



	@Override
    public final Type getType() {
		return new RenewTypeToken(this).getType();
	}
}
