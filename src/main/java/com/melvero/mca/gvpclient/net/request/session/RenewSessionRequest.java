/*
 * Builds a RenewSession POST. The same four device keys as LoginRequest go into params,
 * LoginRetryPolicy governs retries, and getType reads the envelope's content as a Boolean.
 */
package com.melvero.mca.gvpclient.net.request.session;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.LoginRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST to AuthenticationService.svc/RenewSession with the session token.
 * Checks that the session's token still holds, sending the device data again; the reply is true.
 */
public final class RenewSessionRequest extends SignedRequest<Boolean> {

    public RenewSessionRequest() {}

    public RenewSessionRequest(GvpSession session_, String deviceType, String deviceId, String deviceDescriptor, String pushToken) {
        super(session_);
        url = "AuthenticationService.svc/";
        endpoint = "RenewSession";
        method = "POST";
        params.put("deviceType", deviceType);
        params.put("deviceId", deviceId);
        params.put("deviceDescriptor", deviceDescriptor);
        // Null arguments are put into params as they are, not turned into text, unlike the
        // String.valueOf values elsewhere.
        params.put("pushToken", pushToken);
        // Shares LoginRetryPolicy with LoginRequest and SignInRequest rather than the
        // RequestRetryPolicy of the data calls.
        setRetryPolicy(new LoginRetryPolicy());
    }

    @Override
    public final Type getType() {
        return new TypeReference<GVPResponse<Boolean>>() {}.getType();
    }
}
