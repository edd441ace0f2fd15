/*
 * Builds a GetFutSettings call. The constructor puts the configuration's instance id and the given
 * device type and id into params under RequestRetryPolicy, and getType reads the reply as
 * FutSettings.
 */
package com.melvero.mca.gvpclient.net.request.config;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.config.FutSettings;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * ConfigurationService.svc/GetFutSettings: the FUT settings of the device.
 */
public final class FutSettingsRequest extends SignedRequest<FutSettings> {

    public FutSettingsRequest() {}

    public FutSettingsRequest(GvpConfiguration configuration_, String deviceType, String deviceId) {
        super(configuration_);
        url = "ConfigurationService.svc/";
        endpoint = "GetFutSettings";
        // Reads the inherited configuration field, not the argument, so it relies on the
        // superclass constructor having set it; deviceId is in RequestKeys.CASE_SENSITIVE_KEYS,
        // deviceType is not.
        params.put("instanceId", String.valueOf(configuration.instanceId));
        params.put("deviceType", deviceType);
        params.put("deviceId", deviceId);
        setRetryPolicy(new RequestRetryPolicy());
    }

    @Override
    public final Type getType() {
        return new TypeReference<GVPResponse<FutSettings>>() {}.getType();
    }
}
