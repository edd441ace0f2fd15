/*
 * Builds a GetChannelList call with no parameters of its own. The constructor sets the service
 * path, operation and RequestRetryPolicy, and getType gives the reply type.
 */
package com.melvero.mca.gvpclient.net.request.channel;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * ChannelService.svc/GetChannelList: the root channels of the catalogue, as the session's user
 * sees them.
 */
public final class ChannelListRequest extends SignedRequest<List<ItaasChannel>> {

    public ChannelListRequest() {}

    public ChannelListRequest(GvpSession session_) {
        super(session_);
        url = "ChannelService.svc/";
        endpoint = "GetChannelList";
        setRetryPolicy(new RequestRetryPolicy());
    }

    @Override
    public final Type getType() {
        // A new anonymous TypeReference subclass keeps List<ItaasChannel> past erasure, so the
        // envelope's content is read as that list.
        return new TypeReference<GVPResponse<List<ItaasChannel>>>() {}.getType();
    }
}
