package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.task.RequestTask;

/**
 * Records a cache key and how long its entry lasts.
 */
final class CacheSaveTask extends RequestTask<Void> {

	private final String key;
	private final long timeout;
	private final CacheDatabase db;

	CacheSaveTask(String key, long timeout, CacheDatabase db) {
		this.key = key;
		this.timeout = timeout;
		this.db = db;
	}

	@Override
	public Void call() {
		db.save(key, timeout);
		return null;
	}
}
