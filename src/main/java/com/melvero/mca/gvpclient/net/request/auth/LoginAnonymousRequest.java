/*
 * Logs in without user credentials by POSTing to LoginAnonymous with the configured device type
 * and instance id. It is signed without a token, since only a configuration is given. It uses
 * LoginRetryPolicy and expects an AccessToken wrapped in GVPResponse.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.LoginRetryPolicy;

import java.lang.reflect.Type;

public final class LoginAnonymousRequest extends SignedRequest<AccessToken> {

    
    /**
     * Leaves url, endpoint, method and params at their inherited defaults.
     */
    public LoginAnonymousRequest() {}
    
    public LoginAnonymousRequest(GvpConfiguration configuration_) {
        super(configuration_);
        url = "AuthenticationService.svc/";
        endpoint = "LoginAnonymous";
        method = "POST";
        
        params.put("deviceType", String.valueOf(configuration.deviceType));
        params.put("instanceId", String.valueOf(configuration.instanceId));
        
        setRetryPolicy(new LoginRetryPolicy());
    }
    

    @Override
    public final Type getType() {
        return new LoginAnonymousTypeToken(this).getType();
    }
}
