package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.net.CacheableRequest;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.GVPRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * First page of a paginated request: records its cache key, then fetches the next pages while
 * pages come back full, and hands all items joined to the callback.
 */
final class PaginatedRequestListener<T> extends Callback<GVPPaginatedList<T>> {

	private final CacheDatabase db;
	private final String cacheKey;
	private final Callback<GVPPaginatedList<T>> callback;
	private final GVPRequest request;
	private final long timeout;
	private final boolean forceNetwork;

	PaginatedRequestListener(CacheDatabase db, String cacheKey, Callback<GVPPaginatedList<T>> callback, GVPRequest request, String baseKey, long timeout, boolean forceNetwork) {
		this.db = db;
		this.cacheKey = cacheKey;
		this.callback = callback;
		this.request = request;
		this.timeout = timeout;
		this.forceNetwork = forceNetwork;
	}

	@Override
	public void onSuccess(GVPPaginatedList<T> page) {
		GVPClient.saveCacheEntry(db, cacheKey, timeout);
		continueWith((CacheableRequest) request, db, callback, timeout, forceNetwork, page, page);
	}

	@Override
	public void onFailure(ApiException e) {
		callback.onFailure(e);
	}

	/**
	 * A page shorter than the request's limit is the last one; otherwise the next page starts at
	 * the number of items received so far.
	 */
	@SuppressWarnings("unchecked")
	static void continueWith(CacheableRequest request, CacheDatabase db, Callback callback, long timeout, boolean forceNetwork,
			GVPPaginatedList all, GVPPaginatedList page) {
		int limit = ((GVPRequest) request).getLimit();
		if (page == null || page.list == null || limit <= 0 || page.list.size() < limit) {
			callback.onSuccess(all);
		} else {
			int offset = all.list.size();
			CacheableRequest next = request.copyRequest();
			((GVPRequest) next).setOffset(offset);
			GVPClient.getNextPage(db, next, String.valueOf(offset), timeout, forceNetwork, all, callback);
		}
	}
}
