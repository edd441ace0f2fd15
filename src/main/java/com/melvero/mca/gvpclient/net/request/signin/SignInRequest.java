/*
 * Builds a GetInstanceSettings call from the configuration alone. The inherited configuration
 * field supplies device type and instance id, and getType reads the envelope's content as
 * InstanceSettings.
 */
package com.melvero.mca.gvpclient.net.request.signin;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.LoginRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * First step of every sign-in: ConfigurationService.svc/GetInstanceSettings, the instance
 * settings with the server time.
 */
public final class SignInRequest extends SignedRequest<InstanceSettings> {

    public SignInRequest() {}

    public SignInRequest(GvpConfiguration configuration_) {
        super(configuration_);
        url = "ConfigurationService.svc/";
        endpoint = "GetInstanceSettings";
        // Both values are turned to text with String.valueOf when the request is built.
        params.put("deviceType", String.valueOf(configuration.deviceType));
        params.put("instanceId", String.valueOf(configuration.instanceId));
        // LoginRetryPolicy is what sets this apart from SessionRefreshRequest, which sends the
        // same endpoint and params.
        setRetryPolicy(new LoginRetryPolicy());
    }

    @Override
    public final Type getType() {
        return new TypeReference<GVPResponse<InstanceSettings>>() {}.getType();
    }
}
