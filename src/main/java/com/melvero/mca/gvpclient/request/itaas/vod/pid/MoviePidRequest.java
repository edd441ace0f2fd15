/*
 * Sets up the paged catalogue call that maps a numeric content id to its pid; the page starts at 0
 * with a size of 1 in place of the standard page size, and the answer is read as a page of
 * ItaasItem.
 */
package com.melvero.mca.gvpclient.request.itaas.vod.pid;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;
import com.melvero.mca.gvpclient.model.itaas.ItaasItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.net.request.PaginatedRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * CatalogService.svc/GetMoviePid: the pid of the catalogue item with that id (a one-item page; empty for an unknown id).
 */
public final class MoviePidRequest extends PaginatedRequest<ItaasItem> {

	public MoviePidRequest() {}

	public MoviePidRequest(GvpConfiguration configuration, long contentId) {
		super(configuration, 0, 1);
		// For example, contentId 5001 is sent as contentId=5001.
		params.put("contentId", String.valueOf(contentId));
		url = "CatalogService.svc/";
		endpoint = "GetMoviePid";
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<GVPPaginatedList<ItaasItem>>>() {}.getType();
	}
}
