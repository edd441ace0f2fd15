/*
 * Sets up the paged catalogue call for the episodes of one season: PaginatedRequest gets start 0
 * and the standard page size, the season id is sent as decimal text, and the default retry policy
 * is attached.
 */
package com.melvero.mca.gvpclient.request.itaas.series.paged;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.net.request.PaginatedRequest;
import com.melvero.mca.gvpclient.request.itaas.CacheMode;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * CatalogService.svc/GetEpisodes: one page of the episodes of a season, by number.
 */
public final class EpisodesRequest extends PaginatedRequest<ItaasEpisode> {

	public EpisodesRequest() {}

	public EpisodesRequest(GvpConfiguration configuration, long seasonId, CacheMode cacheMode) {
		super(configuration, 0, getPageSize());
		// For example, seasonId 12 is sent as seasonId=12.
		params.put("seasonId", String.valueOf(seasonId));
		url = "CatalogService.svc/";
		endpoint = "GetEpisodes";
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		// The nested TypeReference tells the parser that the page's items are ItaasEpisode.
		return new TypeReference<GVPResponse<GVPPaginatedList<ItaasEpisode>>>() {}.getType();
	}
}
