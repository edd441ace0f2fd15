/*
 * Builds a GetSubscriptionExternalUrl call. The subscription id goes into params,
 * RequestRetryPolicy is set, and getType reads the envelope's content as a plain String.
 */
package com.melvero.mca.gvpclient.net.request.subscription;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * SubscriptionService.svc/GetSubscriptionExternalUrl: the provider's page a subscription is bought and cancelled on.
 */
public final class SubscriptionExternalUrlRequest extends SignedRequest<String> {

	public SubscriptionExternalUrlRequest() {}

	/**
	 * The URL is fetched per subscription id, so each subscription needs its own request.
	 */
	public SubscriptionExternalUrlRequest(GvpSession session_, long subscriptionId) {
		super(session_);
		url = "SubscriptionService.svc/";
		endpoint = "GetSubscriptionExternalUrl";
		params.put("subscriptionId", String.valueOf(subscriptionId));
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		// getType asks for String, so no URL parsing happens in this class.
		return new TypeReference<GVPResponse<String>>() {}.getType();
	}
}
