/*
 * Builds a GetInstanceSettings call from the configuration alone. Device type and instance id come
 * from the inherited configuration field, and getType reads the reply as InstanceSettings.
 */
package com.melvero.mca.gvpclient.net.request.session;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * First step of resuming a stored session: ConfigurationService.svc/GetInstanceSettings.
 */
public final class SessionRefreshRequest extends SignedRequest<InstanceSettings> {

    public SessionRefreshRequest() {}

    /**
     * Needs no session, only a GvpConfiguration.
     */
    public SessionRefreshRequest(GvpConfiguration configuration_) {
        super(configuration_);
        url = "ConfigurationService.svc/";
        endpoint = "GetInstanceSettings";
        params.put("deviceType", String.valueOf(configuration.deviceType));
        params.put("instanceId", String.valueOf(configuration.instanceId));
        // SignInRequest builds the same endpoint and params; the only difference is that this call
        // retries under RequestRetryPolicy instead of LoginRetryPolicy.
        setRetryPolicy(new RequestRetryPolicy());
    }

    @Override
    public final Type getType() {
        return new TypeReference<GVPResponse<InstanceSettings>>() {}.getType();
    }
}
