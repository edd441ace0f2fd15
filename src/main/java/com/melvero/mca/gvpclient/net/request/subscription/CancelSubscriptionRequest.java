/*
 * Builds a CancelSubscription call. The subscription id goes into params as decimal text,
 * RequestRetryPolicy is set, and getType reads the envelope's content as a Boolean.
 */
package com.melvero.mca.gvpclient.net.request.subscription;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * UserService.svc/CancelSubscription: ends the session user's right to a subscription.
 */
public final class CancelSubscriptionRequest extends SignedRequest<Boolean> {

	public CancelSubscriptionRequest() {}

	public CancelSubscriptionRequest(GvpSession session_, long subscriptionId) {
		super(session_);
		url = "UserService.svc/";
		endpoint = "CancelSubscription";
		// A long id becomes decimal text, e.g. 1234 gives "1234"; zero or negative ids are sent
		// unchecked.
		params.put("subscriptionId", String.valueOf(subscriptionId));
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<Boolean>>() {}.getType();
	}
}
