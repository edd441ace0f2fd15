/*
 * Sends a user name with the device type and instance id by POST to RecoverPassword and expects a
 * Boolean. It is signed without a token, since only a configuration is given. Retries use
 * LoginRetryPolicy, as for the login requests.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.LoginRetryPolicy;

import java.lang.reflect.Type;

public final class RecoverPasswordRequest  extends SignedRequest<Boolean> {

    /**
     * Sets none of url, endpoint, method or params.
     */
    public RecoverPasswordRequest() {}

    public RecoverPasswordRequest(GvpConfiguration configuration_, String userName) {
        super(configuration_);
        url = "AuthenticationService.svc/";
        endpoint = "RecoverPassword";
        method = "POST";
        
        params.put("deviceType", String.valueOf(configuration.deviceType));
        params.put("instanceId", String.valueOf(configuration.instanceId));
        params.put("userName", userName);
        
        setRetryPolicy(new LoginRetryPolicy());
    }
    
    @Override
    public final Type getType() {
       return new RecoverPasswordTypeToken(this).getType(); 
    }
}
