/*
 * Sets up the paged catalogue call for contents related to a set of pids; the constructor hands
 * PaginatedRequest a start of 0 and the standard page size, adds the joined pids and the default
 * retry policy, and create is a static shorthand for the constructor.
 */
package com.melvero.mca.gvpclient.request.itaas.related;

import android.text.TextUtils;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;
import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.net.request.PaginatedRequest;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * CatalogService.svc/GetRelatedContents: one page of the contents related to the items with those pids (comma-separated).
 */
public final class RelatedContentsRequest extends PaginatedRequest<ItaasRelatedContent> {

	public RelatedContentsRequest() {}

	public RelatedContentsRequest(GvpConfiguration configuration, List<String> pids) {
		// Starts at 0 with getPageSize() as the size; PaginatedRequest keeps these, and this class
		// adds no paging params itself.
		super(configuration, 0, getPageSize());
		params.put("pids", TextUtils.join(",", pids));
		url = "CatalogService.svc/";
		endpoint = "GetRelatedContents";
		setRetryPolicy(new RequestRetryPolicy());
	}

	public static RelatedContentsRequest create(GvpConfiguration configuration, List<String> pids) {
		return new RelatedContentsRequest(configuration, pids);
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<GVPPaginatedList<ItaasRelatedContent>>>() {}.getType();
	}
}
