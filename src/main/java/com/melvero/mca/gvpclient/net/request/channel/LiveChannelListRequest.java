/*
 * Builds a GetLiveChannels call for the session's channel map. The constructor copies the map id
 * from the session into params, and getType reads the reply as a list of LiveChannel.
 */
package com.melvero.mca.gvpclient.net.request.channel;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * ChannelService.svc/GetLiveChannels: the live channels of the session's channel map, with how the
 * user has each.
 */
public final class LiveChannelListRequest extends SignedRequest<List<LiveChannel>> {

    public LiveChannelListRequest() {}

    public LiveChannelListRequest(GvpSession session_) {
        super(session_);
        url = "ChannelService.svc/";
        endpoint = "GetLiveChannels";
        // Reads session_ directly, so a null session fails with NullPointerException by this
        // point; the id is turned to text now, so a later change to the session is not seen.
        params.put("channelMapId", String.valueOf(session_.userChannelMapId));
        setRetryPolicy(new RequestRetryPolicy());
    }

    @Override
    public final Type getType() {
        return new TypeReference<GVPResponse<List<LiveChannel>>>() {}.getType();
    }
}
