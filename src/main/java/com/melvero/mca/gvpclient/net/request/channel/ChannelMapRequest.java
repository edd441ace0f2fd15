/*
 * Builds a GetUserChannelMap call that adds no params of its own, retries under RequestRetryPolicy
 * and reads the envelope's content as one ChannelUserMap.
 */
package com.melvero.mca.gvpclient.net.request.channel;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.ChannelUserMap;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * ChannelService.svc/GetUserChannelMap: the channel map of the session's user.
 */
public final class ChannelMapRequest extends SignedRequest<ChannelUserMap> {

    /**
     * Builds an empty request; url, endpoint and retry policy are set only by the session
     * constructor.
     */
    public ChannelMapRequest() {}

    public ChannelMapRequest(GvpSession session_) {
        super(session_);
        url = "ChannelService.svc/";
        endpoint = "GetUserChannelMap";
        setRetryPolicy(new RequestRetryPolicy());
    }

    @Override
    public final Type getType() {
        return new TypeReference<GVPResponse<ChannelUserMap>>() {}.getType();
    }
}
