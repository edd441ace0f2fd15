package com.melvero.mca.go.catalog;

import android.annotation.SuppressLint;
import android.content.Context;

import com.melvero.mca.go.catalog.listeners.CatalogListener;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.PvrType;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.channel.ChannelListRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The catalogue's root channels, loaded once per session from the server for the listeners that
 * wait for them.
 */
public final class CatalogManager implements SessionCallback {
    @SuppressLint("StaticFieldLeak")
    private static CatalogManager instance;

    private final Context context;
    private final List<CatalogListener> listeners = new ArrayList<>();
    private List<ItaasChannel> channels;
    private boolean loading;
    /** The catalogue's catch-up channel, once the channels are loaded. */
    public ItaasChannel rootCatchupChannel;

    private CatalogManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CatalogManager getInstance(Context context) {
        if (instance == null) {
            instance = new CatalogManager(context);
        }
        return instance;
    }

    /** The listener is told at once when the channels are loaded, else when they load. */
    public void addListener(CatalogListener listener) {
        if (channels != null) {
            listener.onChannelsInfoReady();
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!loading) {
            loading = true;
            GVPClient.getSession(context, this);
        }
    }

    public void removeListener(CatalogListener listener) {
        listeners.remove(listener);
    }

    /** The user's services come first: they tell which sections (recordings) the user has. */
    @Override
    public void onSessionReady(final GvpSession session) {
        session.fetchUserServicesWithCallback(new Callback<List<UserService>>() {
            @Override
            public void onSuccess(List<UserService> services) {
                session.applyUserServices(services);
                loadChannels(session);
            }

            @Override
            public void onFailure(ApiException e) {
                loadChannels(session);
            }
        });
    }

    private void loadChannels(GvpSession session) {
        GVPClient.execute(new ChannelListRequest(session), new Callback<List<ItaasChannel>>() {
            @Override
            public void onSuccess(List<ItaasChannel> result) {
                loading = false;
                channels = result != null ? result : new ArrayList<ItaasChannel>();
                rootCatchupChannel = getChannel(getCatchupChannelId());
                for (CatalogListener listener : new ArrayList<>(listeners)) {
                    listener.onChannelsInfoReady();
                }
            }

            @Override
            public void onFailure(ApiException e) {
                onSessionError(e);
            }
        }, 3600000L);
    }

    @Override
    public void onSessionError(ApiException e) {
        loading = false;
        for (CatalogListener listener : new ArrayList<>(listeners)) {
            listener.onChannelsError();
        }
    }

    /** The root channels, empty until loaded. */
    public List<ItaasChannel> getChannels() {
        return getChildChannels(getRootChannelId());
    }

    /** The catalogue's root channels are those with no parent. */
    public long getRootChannelId() {
        return 0;
    }

    /** The sub-channels of a channel, empty until loaded. */
    public List<ItaasChannel> getChildChannels(long channelId) {
        List<ItaasChannel> children = new ArrayList<>();
        for (ItaasChannel channel : channels != null ? channels : Collections.<ItaasChannel>emptyList()) {
            if (channel.parentChannelId == channelId) {
                children.add(channel);
            }
        }
        return children;
    }

    /** The channel with that id, root or sub-channel; null when not loaded. */
    public ItaasChannel getChannel(long channelId) {
        for (ItaasChannel channel : channels != null ? channels : Collections.<ItaasChannel>emptyList()) {
            if (channel.id == channelId) {
                return channel;
            }
        }
        return null;
    }

    /** Whether the channel is the catalogue's catch-up channel. */
    public boolean isCatchupChannel(ItaasChannel channel) {
        return channel != null && channel.id == getCatchupChannelId();
    }

    public long getVodChannelId() {
        return AppConfig.getVodChannelId();
    }

    public long getCatchupChannelId() {
        return AppConfig.getCatchupChannelId();
    }

    public boolean isChannelSubscribed(long channelId) {
        return isSubscribed(getChannelById(channelId));
    }

    public boolean isSubscribed(ItaasChannel channel) {
        return channel != null && channel.subscribed;
    }

    /** A catch-up channel the user is not subscribed to: it opens as a thematic area, on its own. */
    public boolean isLocked(ItaasChannel channel) {
        return channel != null && channel.parentChannelId == getCatchupChannelId() && !channel.subscribed;
    }

    /** Same as {@link #getChannel(long)}. */
    public ItaasChannel getChannelById(long channelId) {
        return getChannel(channelId);
    }

    /** Same as {@link #getChildChannels(long)}. */
    public List<ItaasChannel> getSubChannels(long channelId) {
        return getChildChannels(channelId);
    }

    /** Loads the channels if need be, then has the screen look its channel up again (initViews). */
    public void fetchChannel(final CatalogListener screen) {
        addListener(new CatalogListener() {
            @Override
            public void onChannelsInfoReady() {
                removeListener(this);
                screen.initViews();
            }

            @Override
            public void onChannelsError() {
                removeListener(this);
                screen.onChannelsError();
            }
        });
    }

    /** Whether the user can record, and so has recordings to come and recorded. */
    public boolean hasFutureRecordings() {
        GvpSession session = GVPClient.getSession();
        return session != null && session.pvrType != PvrType.UNKNOWN;
    }

    public void clear() {
        channels = null;
        rootCatchupChannel = null;
        loading = false;
        listeners.clear();
    }
}
