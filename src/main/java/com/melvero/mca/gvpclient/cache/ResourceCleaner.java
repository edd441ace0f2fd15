package com.melvero.mca.gvpclient.cache;

/**
 * Releases the cache database connection; it reopens on next use.
 */
public final class ResourceCleaner {

	private ResourceCleaner() {
	}

	public static void release() {
		CacheManager manager = CacheManager.getInstance();
		if (manager != null) {
			manager.getDatabase().close();
		}
	}
}
