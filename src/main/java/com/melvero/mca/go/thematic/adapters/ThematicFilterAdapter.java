package com.melvero.mca.go.thematic.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvero.mca.go.common.callbacks.ChannelFilterCallback;
import com.melvero.mca.go.thematic.fragments.ThematicContentFragment;
import com.melvero.mca.gvpclient.model.type.ChannelType;

import mx.movistar.go.R;

/**
 * The pages of a thematic area, one per kind of content the channel holds, each listing the
 * selected channel's contents in the selected order.
 */
public class ThematicFilterAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final ChannelFilterCallback callback;
    private final ChannelType[] pages;
    private long channelId;
    private boolean subscribedOnly;

    public ThematicFilterAdapter(FragmentManager fragmentManager, Context context, ChannelFilterCallback callback,
                                 ChannelType channelType, boolean subscribedOnly) {
        super(fragmentManager);
        this.context = context;
        this.callback = callback;
        pages = channelType == ChannelType.VOD_LIVE_L7D ? new ChannelType[] {ChannelType.VOD, ChannelType.LIVE}
                : new ChannelType[] {channelType};
        channelId = callback.getSelectedChannelId();
        this.subscribedOnly = subscribedOnly;
    }

    /**
     * The pages list that channel (-1: the screen's default) with the switch's choice; a submitted
     * form always reloads them, as its order may have changed.
     */
    public void updateSelection(long channelId, boolean submitted, boolean subscribedOnly) {
        long selected = channelId != -1 ? channelId : callback.getSelectedChannelId();
        if (submitted || selected != this.channelId || subscribedOnly != this.subscribedOnly) {
            this.channelId = selected;
            this.subscribedOnly = subscribedOnly;
            notifyDataSetChanged();
        }
    }

    /** What the page lists, for analytics. */
    public Uri.Builder getFilterParams(int position) {
        return new Uri.Builder().appendQueryParameter("type", pages[position].name())
                .appendQueryParameter("channel", String.valueOf(channelId))
                .appendQueryParameter("subscribed", String.valueOf(subscribedOnly));
    }

    @Override
    public Fragment getItem(int position) {
        return ThematicContentFragment.newInstance(channelId, pages[position], callback.getSelectedOrderBy(), subscribedOnly);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(pages[position] == ChannelType.LIVE ? R.string.thematic_tab_live : R.string.thematic_tab_vod);
    }

    /** Pages are made again on each change, so that they list the new selection. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
