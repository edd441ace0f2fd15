/*
 * Deletes the expired cache entries; does nothing while no CacheManager exists, and never creates
 * one.
 */
package com.melvero.mca.gvpclient.cache;

/**
 * Removes the expired cache entries.
 */
public final class CacheCleaner {

	private CacheCleaner() {
	}

	public static void clean() {
		CacheManager manager = CacheManager.getInstance();
		if (manager != null) {
			manager.getDatabase().deleteExpired();
		}
	}
}
