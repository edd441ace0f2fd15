/*
 * Builds a GetSubscriptionList call with no parameters of its own. The constructor sets the
 * service path, operation and RequestRetryPolicy, and getType reads a list of ItaasSubscription.
 */
package com.melvero.mca.gvpclient.net.request.subscription;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * SubscriptionService.svc/GetSubscriptionList: every subscription of the catalogue.
 */
public final class SubscriptionListRequest extends SignedRequest<List<ItaasSubscription>> {

	public SubscriptionListRequest() {}

	public SubscriptionListRequest(GvpSession session_) {
		super(session_);
		url = "SubscriptionService.svc/";
		// Unlike the other subscription requests it takes no subscription id, so one call covers
		// the whole list.
		endpoint = "GetSubscriptionList";
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<List<ItaasSubscription>>>() {}.getType();
	}
}
