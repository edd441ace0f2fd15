/*
 * Sets up the paged catalogue call for one genre's contents: the constructor turns the
 * content-type enums into their wire values, joins them, and sends them with the genre and the
 * excluded pid, starting at 0 with the standard page size.
 */
package com.melvero.mca.gvpclient.request.itaas.vod;

import android.text.TextUtils;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.PaginatedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * CatalogService.svc/GetGenreContents: one page of the catalogue's contents of a genre and of
 * those content types, less the content with the pid excluded.
 */
public final class GenreContentsRequest extends PaginatedRequest<ItaasVodCatalogItem> {

	public GenreContentsRequest() {}

	public GenreContentsRequest(GvpConfiguration configuration, String genre, String excludedPid, ItaasContentType[] contentTypes) {
		super(configuration, 0, getPageSize());
		url = "CatalogService.svc/";
		endpoint = "GetGenreContents";
		// Each type's value() is kept in array order, and duplicates are kept too because nothing
		// here filters them; a null array throws in the loop.
		List<String> types = new ArrayList<>();
		for (ItaasContentType type : contentTypes) {
			types.add(type.value());
		}
		params.put("genre", genre);
		params.put("excludedPid", excludedPid);
		// For example, two types whose value() returns x and y give contentTypes=x,y.
		params.put("contentTypes", TextUtils.join(",", types));
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<GVPPaginatedList<ItaasVodCatalogItem>>>() {}.getType();
	}
}
