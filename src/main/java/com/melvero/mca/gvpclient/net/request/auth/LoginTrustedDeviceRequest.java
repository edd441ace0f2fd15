/*
 * Logs a known device in by POSTing to LoginTrustedDevice with the device type, instance id and
 * the configured device id, without a token. Retries follow LoginRetryPolicy, and getType declares
 * an AccessToken wrapped in GVPResponse as the result.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.LoginRetryPolicy;

import java.lang.reflect.Type;

public final class LoginTrustedDeviceRequest extends SignedRequest<AccessToken> {
    
    public LoginTrustedDeviceRequest() {}
    
    public LoginTrustedDeviceRequest(GvpConfiguration configuration_) {
        super(configuration_);
        String deviceId = configuration_.deviceId;
        
        url = "AuthenticationService.svc/";
        endpoint = "LoginTrustedDevice";
        method = "POST";
        
        params.put("deviceType", String.valueOf(configuration.deviceType));
        params.put("instanceId", String.valueOf(configuration.instanceId));
        // Put as given, unlike the two values above, so it does not pass through String.valueOf.
        params.put("deviceId", deviceId);
        
        setRetryPolicy(new LoginRetryPolicy());
    }

    @Override
    public final Type getType() {
        return new LoginTrustedDeviceTypeToken(this).getType();
    }
}
