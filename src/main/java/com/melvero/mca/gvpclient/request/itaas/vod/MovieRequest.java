/*
 * Sets up the signed catalogue call for several items at once, from the configuration rather than
 * a session: the pids are joined with commas and the whole answer is one list, with no paging.
 */
package com.melvero.mca.gvpclient.request.itaas.vod;

import android.text.TextUtils;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.net.request.SignedRequest;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * CatalogService.svc/GetMovies: the catalogue items with those pids (comma-separated).
 */
public final class MovieRequest extends SignedRequest<List<ItaasVodCatalogItem>> {

	public MovieRequest() {}

	public MovieRequest(GvpConfiguration configuration, List<String> pids) {
		super(configuration);
		// For example, pids A1 and B2 give the single param pids=A1,B2.
		params.put("pids", TextUtils.join(",", pids));
		url = "CatalogService.svc/";
		endpoint = "GetMovies";
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<List<ItaasVodCatalogItem>>>() {}.getType();
	}
}
