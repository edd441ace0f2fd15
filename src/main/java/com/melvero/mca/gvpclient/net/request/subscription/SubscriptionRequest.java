/*
 * Builds a GetSubscription call for one id. The id goes into params as decimal text,
 * RequestRetryPolicy is set, and getType reads the envelope's content as a single
 * ItaasSubscription.
 */
package com.melvero.mca.gvpclient.net.request.subscription;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * SubscriptionService.svc/GetSubscription: a subscription of the catalogue, with its prices.
 */
public final class SubscriptionRequest extends SignedRequest<ItaasSubscription> {

	/**
	 * Builds an empty request with no id.
	 */
	public SubscriptionRequest() {}

	public SubscriptionRequest(GvpSession session_, long subscriptionId) {
		super(session_);
		url = "SubscriptionService.svc/";
		endpoint = "GetSubscription";
		params.put("subscriptionId", String.valueOf(subscriptionId));
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		// The same ItaasSubscription type is the element type of SubscriptionListRequest's reply.
		return new TypeReference<GVPResponse<ItaasSubscription>>() {}.getType();
	}
}
