package com.melvero.mca.go.catchup.data.cache;

import android.content.Context;
import android.util.Log;
import android.util.LongSparseArray;

import com.melvero.mca.go.catchup.data.cache.listeners.CatchupCacheListener;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.net.CacheableRequest;
import com.melvero.mca.gvpclient.requests.catalog.channels.ChannelScheduleRequest;
import com.melvero.mca.gvpclient.requests.catalog.schedules.ScheduleListRequest;
import com.melvero.mca.gvpclient.requests.recommendations.RequestType;
import com.melvero.mca.gvpclient.requests.recommendations.queries.RecommendationsRequest;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to store catchup channel schedule items details
 * Adding all the catchup channel details to this cache singleton
 */
public class CatchupCache {
    /**
     * Tag for Catchup cache Log
     */
    static final String TAG = CatchupCache.class.getSimpleName();
    /**
     * Instance of the catchup cache
     */
    private static CatchupCache instance = null;
    /**
     * Weakreference of Catchup cache listener to have access to the channel catchup schedules
     */
    WeakReference<CatchupCacheListener> listener;
    /**
     * Schedules cached per channel id
     */
    LongSparseArray<List<ItaasSchedule>> schedulesByChannel = new LongSparseArray<>();

    /**
     * Get / creates the instance and returns
     *
     * @return instance
     */
    public static CatchupCache getInstance() {
        // Lazy creation without synchronization, so the first call must come from a single thread.
        if (instance == null) {
            instance = new CatchupCache();
        }
        return instance;
    }

    private CatchupCache() {
    }

    /**
     * Registers the listener notified of loaded schedules
     *
     * @param catalogListener of catchup channel details
     */
    public final void registerListener(CatchupCacheListener catalogListener) {
        Log.d(TAG, "[registerListener]: " + catalogListener);
        // Replaces any earlier listener, so only the latest registration is notified. It is held
        // weakly, so the cache does not keep the listener alive.
        this.listener = new WeakReference<>(catalogListener);
    }

    /**
     * Unregister the listener
     */
    public final void unregisterListener() {
        Log.d(TAG, "[unregisterListener] listener[" + listener + "]");
        // After this, results still update schedulesByChannel but notify no one.
        this.listener = null;
    }

    /**
     * Method to download the catalog channel items with context and channel details
     */
    public final void downloadChannelCatalogItems(Context context, ItaasChannel channel) {
        AppConfig.getInstance();
        // Read once and passed down the whole chain. A config change does not affect a download
        // already submitted.
        final boolean recommended = AppConfig.isGeneralRecommActive();
        Log.d(TAG, "[downloadChannelCatalogItems]: CW[" + recommended + "] channel ID[" + channel.id + "]");
        // The download runs as a task handed to ConfigLoader, not on the caller's path.
        ConfigLoader.getInstance(context).load(new ChannelDownloadTask(this, context, channel, recommended));
    }

    /**
     * this method notifies on Success with channel and schedule items
     *
     * @param channel  of catchup channel item
     * @param schedule catchup details
     */
    void notifySuccess(ItaasChannel channel, List<ItaasSchedule> schedule) {
        Log.d(TAG, "[notifyOnSuccess] channel[" + channel.title + "-" + channel.id + "]");
        // Stored before the listener check, so results are cached even with no listener. The
        // schedule may be null, from an empty id list or an unexpected response.
        schedulesByChannel.put(channel.id, schedule);
        // The weakly held listener may have been collected, so get() is checked for null.
        if (listener != null && listener.get() != null) {
            CatchupCacheListener cacheListener = listener.get();
            DeviceUtils.prepareChannel(channel);
            cacheListener.onSchedulesLoaded(channel, schedule);
        }
    }

    /**
     * Notifies the listener with the cached schedules of the channel, if any,
     * and then requests a session to download them again.
     *
     * @param context
     * @param channel     of catchup channel
     * @param user        GVP user
     * @param recommended
     */
    void loadChannelSchedules(Context context, ItaasChannel channel, User user, boolean recommended) {
        List<ItaasSchedule> cached = schedulesByChannel.get(channel.id);
        // Cached schedules are replayed only when non-empty. The empty list stored by
        // notifyFailure counts as nothing cached.
        if (cached != null && !cached.isEmpty() && listener != null && listener.get() != null) {
            CatchupCacheListener cacheListener = listener.get();
            DeviceUtils.prepareChannel(channel);
            cacheListener.onSchedulesLoaded(channel, cached);
        }
        // Always fetches again, even after a cache hit, so one channel can get onSchedulesLoaded
        // twice.
        GVPClient.getSession(context, new ChannelSessionCallback(this, channel, user, recommended));
    }

    /**
     * On failure, stores an empty schedule list for the channel and notifies the listener.
     *
     * @param channel
     */
    void notifyFailure(ItaasChannel channel) {
        Log.d(TAG, "[notifyOnFailure] channel[" + channel.title + "-" + channel.id + "]");
        // An empty list marks the failure, and loadChannelSchedules then treats the channel as
        // uncached.
        schedulesByChannel.put(channel.id, new ArrayList<ItaasSchedule>());
        if (listener != null && listener.get() != null) {
            listener.get().onSchedulesFailed(channel);
        }
    }

    /**
     * Fetch each channel items - initiates the GVPclient and
     * Either gets registered to "recommendation" or else "channelschedule"
     *
     * @param session       - Gvp session
     * @param channel       of each catchup channel
     * @param user          GVP user
     * @param recommended
     */
    void fetchChannelItems(GvpSession session, ItaasChannel channel, User user, boolean recommended) {
        final String orderBy = DeviceUtils.getOrderBy(channel);
        Log.d(TAG, "[getRequest]: channel.id[" + channel.id + "] vodDefaultOrder[" + channel.vodDefaultOrder +
                "] orderBy[" + orderBy + "]");
        // With a null user there is no commercial offer and the user id becomes -1.
        final String commercialOffer = user != null ? user.commercialOffer : null;
        CacheableRequest request;

        // The recommended path builds a recommendations request. Otherwise the channel's own
        // schedule is requested.
        if (recommended) {
            final long userId = user != null ? user.id : -1;
            request = new RecommendationsRequest(
                    session.configuration,
                    RequestType.RECOMM,
                    channel.id,
                    DeviceUtils.prepareChannel(channel),
                    userId,
                    orderBy,
                    commercialOffer);

        } else {
            request = new ChannelScheduleRequest(
                    session.configuration,
                    channel.id,
                    orderBy,
                    commercialOffer);
        }

        GVPClient.execute(request, new ScheduleRequestCallback(this, channel, request), DurationInMillis.ONE_HOUR);
    }

    /**
     * Fetch catchup channel items - Schedule
     *
     * @param channel       of catchup channel
     * @param configuration - GVPconfiguration
     * @param ids           of channel to display
     */
    void fetchSchedules(ItaasChannel channel, GvpConfiguration configuration, List ids) {
        // An empty id list skips the request and reports success with null schedules, not an empty
        // list.
        if (ids.size() > 0) {
            GVPClient.execute(
                    new ScheduleListRequest(configuration, ids),
                    new ScheduleDetailsCallback(this, channel),
                    DurationInMillis.ONE_HOUR);
        } else {
            notifySuccess(channel, null);
        }
    }
}
