/*
 * Handles each page after the first of a paginated request. It records the page's cache key and
 * appends the page's items to the list the first page started. It then lets
 * PaginatedRequestListener.continueWith either fetch one more page or hand the whole list to the
 * callback. A failed page ends the chain with the error.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.net.CacheableRequest;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * A following page of a paginated request: records its cache key, adds its items to the list and
 * goes on like the first page.
 */
final class NextPageRequestListener extends Callback<GVPPaginatedList> {

	private final CacheableRequest request;
	private final CacheDatabase db;
	private final String cacheKey;
	private final Callback callback;
	private final long cacheDuration;
	/**
	 * Shared by every page of one request; it is what the callback finally receives.
	 */
	private final GVPPaginatedList list;
	private final boolean forceNetwork;

	NextPageRequestListener(CacheableRequest request, CacheDatabase db, String cacheKey, Callback callback, long cacheDuration,
			GVPPaginatedList list, boolean forceNetwork, String pageKey) {
		this.request = request;
		this.db = db;
		this.cacheKey = cacheKey;
		this.callback = callback;
		this.cacheDuration = cacheDuration;
		this.list = list;
		this.forceNetwork = forceNetwork;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(GVPPaginatedList page) {
		GVPClient.saveCacheEntry(db, cacheKey, cacheDuration);
		if (page != null && page.list != null) {
			// This must happen before continueWith, which takes the next offset from this list's
			// size. With limit 20, pages of 20 and then 7 items deliver 27. A null page adds
			// nothing and ends the chain.
			list.list.addAll(page.list);
		}
		PaginatedRequestListener.continueWith(request, db, callback, cacheDuration, forceNetwork, list, page);
	}

	@Override
	public void onFailure(ApiException e) {
		callback.onFailure(e);
	}
}
