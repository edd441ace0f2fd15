package com.melvero.mca.go.catchup.data.cache;

import android.util.Log;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Session callback when gvp session is ready
 */
final class ChannelSessionCallback implements SessionCallback {

    /**
     * CatchupCache instance
     */
    final CatchupCache cache;
    /**
     * ItaasChannel intance
     */
    final ItaasChannel channel;
    /**
     * User instance
     */
    final User user;
    /**
     * Recommended boolean flag
     */
    final boolean recommended;

    /**
     * Initialize session callback
     *
     * @param cache        of each catchup channel
     * @param channel      of catchup channels
     * @param user         - GVP user
     * @param recommended boolean flag
     */
    ChannelSessionCallback(CatchupCache cache, ItaasChannel channel, User user, boolean recommended) {
        this.cache = cache;
        this.channel = channel;
        this.user = user;
        this.recommended = recommended;
    }

    /**
     * Session error method
     *
     * @param exception
     */
    @Override
    public final void onSessionError(ApiException exception) {
        // A session failure is reported like a request failure: an empty list is cached and
        // onSchedulesFailed is called.
        Log.d(CatchupCache.TAG, "[downloadChannelCatalogItems.onSessionRequestFailure]: channel[" + channel.title + "-" + channel.id + "] Exception: " + exception.getMessage());
        // Notify failure
        cache.notifyFailure(channel);
    }

    /**
     * Session ready callback method
     *
     * @param session - GVP session
     */
    @Override
    public final void onSessionReady(GvpSession session) {
        // Set the channel objects
        cache.fetchChannelItems(session, channel, user, recommended);
    }
}
