package com.melvero.mca.go.catchup.data.cache;

import android.content.Context;

import com.melvero.mca.go.user.listeners.UserCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Loads the channel's schedules once the user is known; without a user (an anonymous session)
 * they are loaded for no user.
 */
final class ChannelDownloadTask implements UserCallback {

    final CatchupCache cache;
    final Context context;
    final ItaasChannel channel;
    final boolean recommended;

    ChannelDownloadTask(CatchupCache cache, Context context, ItaasChannel channel, boolean recommended) {
        this.cache = cache;
        this.context = context;
        this.channel = channel;
        this.recommended = recommended;
    }

    @Override
    public void onUserLoaded(User user) {
        cache.loadChannelSchedules(context, channel, user, recommended);
    }

    @Override
    public void onUserError(ApiException error) {
        cache.loadChannelSchedules(context, channel, null, recommended);
    }
}
