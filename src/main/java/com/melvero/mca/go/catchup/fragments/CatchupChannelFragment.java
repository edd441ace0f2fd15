package com.melvero.mca.go.catchup.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.catalog.CatalogManager;
import com.melvero.mca.go.catalog.listeners.CatalogListener;
import com.melvero.mca.go.catchup.adapters.CatchupChannelAdapter;
import com.melvero.mca.go.common.fragments.BaseListFragment;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

import mx.movistar.go.R;

/**
 * Lists the child channels of a catchup channel.
 */
public class CatchupChannelFragment extends BaseListFragment<ItaasChannel> implements CatalogListener {

    /**
     * TAG name for CatchupChannelFragment
     */
    private static final String TAG = CatchupChannelFragment.class.getSimpleName();

    /**
     * Selected ChannelId
     */
    private long channelId = -1;

    /**
     * Creates a new instance for the given channel
     *
     * @param channelId of the channel item
     * @return the fragment
     */
    public static CatchupChannelFragment newInstance(long channelId) {
        // The id travels in the arguments Bundle so it survives when the system re-creates the
        // fragment.
        Log.d(TAG, "[newInstance]: channel id[" + channelId + "]");
        CatchupChannelFragment fragment = new CatchupChannelFragment();
        Bundle args = new Bundle();
        args.putLong("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance, since otherwise getArguments() is null. A missing
        // key gives -1.
        channelId = getArguments().getLong("channelId", -1);
        Log.d(TAG, "[onCreate]: mChannelId[" + channelId + "] ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregistration in onPause, so catalog callbacks reach this fragment only
        // while it is resumed.
        CatalogManager.getInstance(getActivity()).addListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, new CatchupChannelAdapter(getActivity()),R.string.library_error,R.string.library_error_link);
    }

    @Override
    public void onPause() {
        super.onPause();
        CatalogManager.getInstance(getActivity()).removeListener(this);
    }

    /**
     * Shows the loaded items, or the empty view when there are none
     * @param items
     * @param append
     */
    @Override
    public final void onItemsLoaded(List<?> items, boolean append) {
        // Null and empty lists both show the empty view, so setItems never receives an empty list.
        boolean empty = (items == null || items.isEmpty());
        if (!empty) {
            // Unchecked cast: the list is taken to hold ItaasChannel items.
            setItems((List<ItaasChannel>) items, append);
        } else {
            showEmpty();
        }
    }

    @Override
    public final void onChannelsError() {
        // Wraps the catalog error in an ApiException so the base list can show its error view.
        showError(new ApiException("Channels retrieving error"));
    }

    @Override
    public final void onChannelsInfoReady() {
        showProgress();
        //Pick the children of current channel and set as fragment items
        CatalogManager manager = CatalogManager.getInstance(getActivity());
        List<ItaasChannel> channels = new ArrayList<ItaasChannel>();
        //Show root channels
        if (this.channelId == manager.getRootChannelId()) {
            channels.addAll(manager.getChannels());
        } else {
            //Catchup channels
            channels.addAll(manager.getChildChannels(channelId));
        }
        // Delivered as one page with offset 0 and page size and total both equal to the list size.
        // For example, 12 channels give (0, 12, 12).
        setPage(channels, 0, channels.size(), channels.size());
    }


    @Override
    public final void onRefreshComplete() {
        //Do nothing.
    }

    /**
     * Tracks the scroll position in analytics
     * @param first_visible_item
     * @param visible_items_count
     */
    @Override
    public final void onScrolled(int first_visible_item, int visible_items_count) {
        // Scroll events may arrive after detach or before the adapter exists, and tracking is
        // skipped then.
        if ((getActivity() != null) && (this.adapter != null)) {
            // The adapter maps the visible range to the value reported as the total count.
            int total_items_count = this.adapter.getTrackingValue(first_visible_item, visible_items_count);
            AnalyticsTracker.trackScroll(getActivity(), BrowseEvent.BROWSE_CATCHUPCHANNEL_SCROLL, first_visible_item, total_items_count);
        }
    }

    @Override
    public final void onRequestError(GvpSession session) {
        //Do nothing.
    }
}
