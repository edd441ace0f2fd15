/*
 * Asks GetNetflixToken for a NetflixToken using the session's token. It sends a fixed channel and
 * expiration time plus the caller's token error URL, and the default RequestRetryPolicy applies.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.NetflixToken;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import java.lang.reflect.Type;

public final class NetflixTokenRequest extends SignedRequest<NetflixToken> {
    
    public NetflixTokenRequest() {}
    
    public NetflixTokenRequest(GvpSession session_, String tokenErrorUrl_) {
        super(session_);
        url = "AuthenticationService.svc/";
        endpoint = "GetNetflixToken";
        
        // Both fixed values are lowercased in the signature unless their keys are case sensitive.
        // expirationTime goes out as the string 1800.
        params.put("channel", "Mobile");
        params.put("tokenErrorUrl", tokenErrorUrl_);
        params.put("expirationTime", String.valueOf(1800L));

        setRetryPolicy(new RequestRetryPolicy());
    }
    
    @Override
    public final Type getType() {
        return new NetflixTokenTypeToken(this).getType();
    }
}
