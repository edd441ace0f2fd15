/*
 * Spice service whose cache manager stores GVPResponse replies in one static in-memory LRU map;
 * only replies with status code 0 are stored, and clearCache empties the map for every instance at
 * once.
 */
package com.melvero.mca.gvpclient;

import android.app.Application;

import com.melvero.mca.gvpclient.net.GVPResponse;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.exception.CacheSavingException;
import com.octo.android.robospice.persistence.memory.CacheItem;
import com.octo.android.robospice.persistence.memory.LruCache;
import com.octo.android.robospice.persistence.memory.LruCacheObjectPersister;

/**
 * Runs the client's requests and keeps their successful replies in memory, by cache key.
 */
public class GVPSpiceService extends SpiceService {

	/**
	 * Static, so it outlives each service instance; it holds at most 200 entries and drops the
	 * least recently used first.
	 */
	private static final LruCache<Object, CacheItem<GVPResponse>> RESPONSES = new LruCache<Object, CacheItem<GVPResponse>>(200);

	@Override
	public CacheManager createCacheManager(Application application) {
		CacheManager cacheManager = new CacheManager();
		cacheManager.addPersister(new LruCacheObjectPersister<GVPResponse>(GVPResponse.class, RESPONSES) {
			// A reply with a non-zero status code is returned as received, with no cache entry.
			@Override
			public GVPResponse saveDataToCacheAndReturnData(GVPResponse data, Object cacheKey) throws CacheSavingException {
				// Errors are answered again by the server, not by the cache.
				return data.statusCode == 0 ? super.saveDataToCacheAndReturnData(data, cacheKey) : data;
			}
		});
		return cacheManager;
	}

	public static void clearCache() {
		RESPONSES.evictAll();
	}
}
