/*
 * Builds a GetSubscriptionChannels call. The subscription id goes into params, RequestRetryPolicy
 * is set, and getType reads the envelope's content as a list of ItaasLiveChannel.
 */
package com.melvero.mca.gvpclient.net.request.subscription;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * SubscriptionService.svc/GetSubscriptionChannels: the live channels a subscription includes.
 */
public final class SubscriptionChannelsRequest extends SignedRequest<List<ItaasLiveChannel>> {

	/**
	 * Builds an empty request; only the session constructor sets the service path, operation and
	 * parameter.
	 */
	public SubscriptionChannelsRequest() {}

	public SubscriptionChannelsRequest(GvpSession session_, long subscriptionId) {
		super(session_);
		url = "SubscriptionService.svc/";
		endpoint = "GetSubscriptionChannels";
		params.put("subscriptionId", String.valueOf(subscriptionId));
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		// The anonymous TypeReference subclass keeps the element type ItaasLiveChannel available
		// despite erasure.
		return new TypeReference<GVPResponse<List<ItaasLiveChannel>>>() {}.getType();
	}
}
