/*
 * Builds a Logout POST for one device. The constructor puts the device type and id into params and
 * sets RequestRetryPolicy, and getType reads the envelope's content as a Boolean.
 */
package com.melvero.mca.gvpclient.net.request.session;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST to AuthenticationService.svc/Logout: ends the session's token and the device's services;
 * the reply is true.
 */
public final class DeviceServicesRequest extends SignedRequest<Boolean> {

    public DeviceServicesRequest() {}

    public DeviceServicesRequest(GvpSession session_, String deviceType, String deviceId) {
        super(session_);
        url = "AuthenticationService.svc/";
        endpoint = "Logout";
        method = "POST";
        params.put("deviceType", deviceType);
        params.put("deviceId", deviceId);
        // LoginRequest and RenewSessionRequest use LoginRetryPolicy; this call keeps the general
        // RequestRetryPolicy.
        setRetryPolicy(new RequestRetryPolicy());
    }

    @Override
    public final Type getType() {
        return new TypeReference<GVPResponse<Boolean>>() {}.getType();
    }
}
