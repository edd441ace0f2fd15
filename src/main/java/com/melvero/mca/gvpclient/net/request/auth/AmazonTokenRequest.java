/*
 * Requests an AmazonToken from the GetAmazonToken endpoint, signed with the session's token and
 * given a default RequestRetryPolicy. getType tells the deserializer to expect
 * GVPResponse<AmazonToken>.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AmazonToken;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import java.lang.reflect.Type;

public final class AmazonTokenRequest extends SignedRequest<AmazonToken> {
    
    /**
     * Leaves url and endpoint unset.
     */
    public AmazonTokenRequest() {}
    
    public AmazonTokenRequest(GvpSession session_) {
        super(session_);
        url = "AuthenticationService.svc/";
        endpoint = "GetAmazonToken";
        setRetryPolicy(new RequestRetryPolicy());
    }

    @Override
    public final Type getType() {
        return new AmazonTokenTypeToken(this).getType();
    }
}
