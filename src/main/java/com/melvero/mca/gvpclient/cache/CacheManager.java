package com.melvero.mca.gvpclient.cache;

import android.content.Context;

import com.melvero.mca.gvpclient.database.CacheDatabase;

/**
 * Holds the cache database; created by the first getInstance(Context).
 */
public class CacheManager {

	private static CacheManager instance;

	private final CacheDatabase database;

	private CacheManager(Context context) {
		database = new CacheDatabase(context.getApplicationContext());
	}

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context);
		}
		return instance;
	}

	/**
	 * @return the instance, or null if none was created
	 */
	public static CacheManager getInstance() {
		return instance;
	}

	public static void clearAll() {
		if (instance != null) {
			instance.database.clear();
		}
	}

	public CacheDatabase getDatabase() {
		return database;
	}

	public void close() {
		database.close();
		instance = null;
	}
}
