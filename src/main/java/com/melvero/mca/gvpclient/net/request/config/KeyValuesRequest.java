/*
 * Builds a GetKeyValues call. Arrays of components and groups are flattened into comma-separated
 * params beside the instance id and locale, and getType reads the reply as KeyValues.
 */
package com.melvero.mca.gvpclient.net.request.config;

import android.text.TextUtils;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent;
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * ConfigurationService.svc/GetKeyValues: the key values of the given components and groups
 * (comma-separated) for the locale.
 */
public final class KeyValuesRequest extends SignedRequest<KeyValues> {

    public KeyValuesRequest() {}

    public KeyValuesRequest(GvpConfiguration configuration_, KeyValuesComponent[] components, KeyValuesGroup[] groups, String locale) {
        super(configuration_);
        url = "ConfigurationService.svc/";
        endpoint = "GetKeyValues";
        // Reads the inherited configuration field rather than configuration_, relying on the
        // superclass constructor to have set it.
        params.put("instanceId", String.valueOf(configuration.instanceId));
        // TextUtils.join writes each element's toString with commas between, keeping array order,
        // so components A and B become "A,B".
        params.put("components", TextUtils.join(",", components));
        params.put("groups", TextUtils.join(",", groups));
        params.put("locale", locale);
        setRetryPolicy(new RequestRetryPolicy());
    }

    @Override
    public final Type getType() {
        return new TypeReference<GVPResponse<KeyValues>>() {}.getType();
    }
}
