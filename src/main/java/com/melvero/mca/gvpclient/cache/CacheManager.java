package com.melvero.mca.gvpclient.cache;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.request.epg.SchedulesRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the cache database and the live channels' schedules; created by the first
 * getInstance(Context).
 */
public class CacheManager {

	private static CacheManager instance;

	/** End (s) of the schedules kept, as last set by getCacheEnd; 0 until then. */
	public static long scheduleCacheEnd;

	private final Context context;
	private final CacheDatabase database;
	private final Map<Long, List<LiveSchedule>> schedules = new LinkedHashMap<Long, List<LiveSchedule>>();

	private CacheManager(Context context) {
		this.context = context.getApplicationContext();
		database = new CacheDatabase(this.context);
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
			instance.schedules.clear();
		}
	}

	/**
	 * @return the end (s) of a cache of that many days from time: the local midnight that ends the
	 * last of them (3 days from Monday noon give Thursday 00:00); with update it is also kept as
	 * scheduleCacheEnd
	 */
	public static long getCacheEnd(long time, int days, boolean update) {
		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(time * 1000);
		end.set(Calendar.HOUR_OF_DAY, 0);
		end.set(Calendar.MINUTE, 0);
		end.set(Calendar.SECOND, 0);
		end.set(Calendar.MILLISECOND, 0);
		end.add(Calendar.DAY_OF_MONTH, days);
		long cacheEnd = end.getTimeInMillis() / 1000;
		if (update) {
			scheduleCacheEnd = cacheEnd;
		}
		return cacheEnd;
	}

	/**
	 * @return {start, end} (s) of the schedules to request: from startTime to the later of the two
	 * cache ends, never past limit
	 */
	public static long[] getScheduleRange(long cacheEnd, long cachedEnd, long startTime, long limit) {
		return new long[] {startTime, Math.min(Math.max(cacheEnd, cachedEnd), limit)};
	}

	/**
	 * Requests the current session's schedules of the channels airing between start and end (s), at
	 * most limit per channel, keeps them by channel, then broadcasts the tag as a local intent action.
	 */
	public void requestSchedules(List<Long> channelIds, int limit, long start, long end, final String tag) {
		SchedulesRequest request = new SchedulesRequest(GVPClient.getSession(), channelIds, limit, start, end);
		GVPClient.execute(request, new Callback<List<LiveChannel>>() {
			@Override
			public void onSuccess(List<LiveChannel> channels) {
				for (LiveChannel channel : channels) {
					schedules.put(channel.id, channel.programs);
				}
				LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(tag));
			}

			@Override
			public void onFailure(ApiException e) {
				// The schedules kept so far stay.
			}
		}, DurationInMillis.ALWAYS_EXPIRED);
	}

	/**
	 * @return the schedules kept, by channel id
	 */
	public Map<Long, List<LiveSchedule>> getSchedules() {
		return schedules;
	}

	public CacheDatabase getDatabase() {
		return database;
	}

	public void close() {
		database.close();
		instance = null;
	}
}
