/*
 * Logs in with a user name and password by POSTing them to LoginUserPassword, together with the
 * configured device type and instance id. No token is involved, since only a configuration is
 * passed up. It retries under LoginRetryPolicy and expects an AccessToken in a GVPResponse.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.LoginRetryPolicy;

import java.lang.reflect.Type;

public final class LoginUserPasswordRequest  extends SignedRequest<AccessToken> {
    
    public LoginUserPasswordRequest() {}
    
    public LoginUserPasswordRequest(GvpConfiguration configuration_, String userName, String password_) {
        super(configuration_);
        url = "AuthenticationService.svc/";
        endpoint = "LoginUserPassword";
        method = "POST";
        
        params.put("deviceType", String.valueOf(configuration.deviceType));
        params.put("instanceId", String.valueOf(configuration.instanceId));
        // These keys are lowercased when the URL is signed, and so are their values unless the
        // keys are listed in CASE_SENSITIVE_KEYS.
        params.put("userName", userName);
        params.put("password", password_);
        
        setRetryPolicy(new LoginRetryPolicy());
    }
    
    @Override
    public final Type getType() {
        return new LoginUserPasswordTypeToken(this).getType();
    }
}
