/*
 * POSTs a user name with the configured device type and instance id to RecoverPasswordLink,
 * without a token, and reads a Boolean from the GVPResponse. It differs from
 * RecoverPasswordRequest only in its endpoint, and it uses LoginRetryPolicy.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.LoginRetryPolicy;

import java.lang.reflect.Type;

public final class RecoverPasswordLinkRequest  extends SignedRequest<Boolean> {

    /**
     * Leaves every request field at its default.
     */
    public RecoverPasswordLinkRequest() {}
    
    public RecoverPasswordLinkRequest(GvpConfiguration configuration_, String userName) {
        super(configuration_);
        url = "AuthenticationService.svc/";
        endpoint = "RecoverPasswordLink";
        method = "POST";
        
        params.put("deviceType", String.valueOf(configuration.deviceType));
        params.put("instanceId", String.valueOf(configuration.instanceId));
        params.put("userName", userName);
        
        setRetryPolicy(new LoginRetryPolicy());
    }
    
    @Override
    public final Type getType() {
        return new RecoverPasswordLinkTypeToken(this).getType();
    }

}
