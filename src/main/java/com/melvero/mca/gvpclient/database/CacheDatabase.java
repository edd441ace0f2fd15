/*
 * Keeps one row per cache key in a SQLite table, with its expiry in milliseconds. save adds or
 * renews a key, deleteExpired drops old rows and clear drops all.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Records the cache keys of the pages of paginated requests and when each expires.
 */
public class CacheDatabase extends SQLiteOpenHelper {

	public CacheDatabase(Context context) {
		super(context, "gvpcache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE cache_entry (cache_key TEXT PRIMARY KEY, expires INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void save(String key, long timeout) {
		ContentValues values = new ContentValues();
		values.put("cache_key", key);
		// A timeout of 60000 saved at time T expires at T + 60000.
		values.put("expires", System.currentTimeMillis() + timeout);
		// Saving a known key replaces its row, so its expiry is renewed.
		getWritableDatabase().insertWithOnConflict("cache_entry", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteExpired() {
		// Strictly less, so a row expiring exactly now is kept.
		getWritableDatabase().delete("cache_entry", "expires < ?", new String[] {String.valueOf(System.currentTimeMillis())});
	}

	public void clear() {
		getWritableDatabase().delete("cache_entry", null, null);
	}
}
