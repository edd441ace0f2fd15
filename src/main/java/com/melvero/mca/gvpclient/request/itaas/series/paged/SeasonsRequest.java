/*
 * Sets up the paged catalogue call for the seasons of one series, built the same way as the
 * episodes call: first page at the standard size, the series id as decimal text, and the default
 * retry policy.
 */
package com.melvero.mca.gvpclient.request.itaas.series.paged;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.net.request.PaginatedRequest;
import com.melvero.mca.gvpclient.request.itaas.CacheMode;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * CatalogService.svc/GetSeasons: one page of the seasons of a series, by number.
 */
public final class SeasonsRequest extends PaginatedRequest<ItaasSeason> {

	public SeasonsRequest() {}

	public SeasonsRequest(GvpConfiguration configuration, long seriesId, CacheMode cacheMode) {
		super(configuration, 0, getPageSize());
		// For example, seriesId 7 is sent as seriesId=7.
		params.put("seriesId", String.valueOf(seriesId));
		url = "CatalogService.svc/";
		endpoint = "GetSeasons";
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		// The answer is a GVPResponse wrapping one GVPPaginatedList page of ItaasSeason.
		return new TypeReference<GVPResponse<GVPPaginatedList<ItaasSeason>>>() {}.getType();
	}
}
