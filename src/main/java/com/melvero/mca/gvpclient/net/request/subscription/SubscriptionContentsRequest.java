/*
 * Builds a GetSubscriptionContents call that pages by hand. The caller's offset and limit go into
 * params with the subscription id, and getType reads a GVPPaginatedList of ItaasVodCatalogItem.
 */
package com.melvero.mca.gvpclient.net.request.subscription;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * SubscriptionService.svc/GetSubscriptionContents: a page of the VoD contents a subscription includes.
 */
public final class SubscriptionContentsRequest extends SignedRequest<GVPPaginatedList<ItaasVodCatalogItem>> {

	public SubscriptionContentsRequest() {}

	/**
	 * Unlike SearchRequest, it extends SignedRequest rather than PaginatedRequest, so the caller
	 * moves through pages, e.g. offset 20 and limit 10 for the third page of ten.
	 */
	public SubscriptionContentsRequest(GvpSession session_, long subscriptionId, int offset, int limit) {
		super(session_);
		url = "SubscriptionService.svc/";
		endpoint = "GetSubscriptionContents";
		params.put("subscriptionId", String.valueOf(subscriptionId));
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<GVPPaginatedList<ItaasVodCatalogItem>>>() {}.getType();
	}
}
