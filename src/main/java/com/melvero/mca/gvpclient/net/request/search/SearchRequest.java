/*
 * Builds a Search call on PaginatedRequest. The constructor starts the paging with 0 and
 * getPageSize(), adds the term and sets RequestRetryPolicy; getType reads a GVPPaginatedList of
 * ItaasVodCatalogItem.
 */
package com.melvero.mca.gvpclient.net.request.search;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.PaginatedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * SearchService.svc/Search: one page of the catalogue's contents whose title holds the term.
 */
public final class SearchRequest extends PaginatedRequest<ItaasVodCatalogItem> {

	public SearchRequest() {}

	public SearchRequest(GvpSession session_, String term) {
		// getPageSize() is called before the object exists, so it has to be static; 0 is the first
		// paging argument.
		super(session_, 0, getPageSize());
		url = "SearchService.svc/";
		endpoint = "Search";
		params.put("term", term);
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<GVPPaginatedList<ItaasVodCatalogItem>>>() {}.getType();
	}
}
