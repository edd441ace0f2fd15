/*
 * Shows the contents of one channel as a list of titles. onViewCreated shows progress and asks for
 * a session. onSessionReady requests the channel's VOD contents, and the success callback hands
 * the whole list over as one page, but only while the fragment still has an activity. Request and
 * session failures both end in showError. onItemsLoaded turns a null or empty list into the empty
 * message. A tapped row opens the detail of the adapter's item at that position.
 */
package com.melvero.mca.go.channelhome.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.go.common.fragments.BaseListFragment;
import com.melvero.mca.go.navigation.DetailNavigator;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.ChannelType;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.channel.ChannelContentsRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

import mx.movistar.go.R;

/**
 * The contents of a catalogue channel (the "channelId" argument) from the backend, a title a row
 * as the thematic pages list them, opening its detail; the list's message when there are none or they can't be loaded.
 */
public class ChannelHomeFragment extends BaseListFragment<ItaasVodCatalogItem> implements SessionCallback {

    /**
     * The id goes into the arguments rather than a field because the framework restores arguments
     * when it recreates a fragment, and onSessionReady reads the id from there.
     */
    public static ChannelHomeFragment newInstance(long channelId) {
        ChannelHomeFragment fragment = new ChannelHomeFragment();
        Bundle args = new Bundle();
        args.putLong("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The click lambda looks up the item in the adapter when the row is tapped, so it opens
        // whatever the adapter holds at that position at that moment.
        View view = createView(inflater, container, new ContentAdapter(), R.string.library_error, R.string.library_error_link);
        ((ListView) view.findViewById(R.id.list_base_list)).setOnItemClickListener(
                (list, row, position, id) -> DetailNavigator.openDetail(getActivity(), adapter.getItem(position)));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Progress comes first; the answer arrives later in onSessionReady or onSessionError.
        showProgress();
        GVPClient.getSession(getContext(), this);
    }

    @Override
    public void onSessionReady(GvpSession session) {
        // The channel id is read from the arguments at request time, so it is the one given to
        // newInstance, even after recreation.
        GVPClient.execute(new ChannelContentsRequest(session, getArguments().getLong("channelId"), ChannelType.VOD.getIntValue(), null, null),
                new Callback<GVPPaginatedList<ItaasVodCatalogItem>>() {
                    @Override
                    public void onSuccess(GVPPaginatedList<ItaasVodCatalogItem> result) {
                        // The answer can arrive after the fragment has left its activity; in that
                        // case nothing is shown.
                        if (getActivity() != null) {
                            // The whole result is passed as one page starting at 0, with both
                            // sizes set to the list's size. For example, 12 items give
                            // setPage(list, 0, 12, 12).
                            setPage(result.list, 0, result.list.size(), result.list.size());
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // A failed contents request is shown the same way as a failed session.
                        onSessionError(e);
                    }
                }, 0);
    }

    @Override
    public void onSessionError(ApiException e) {
        if (getActivity() != null) {
            showError(e);
        }
    }

    @Override
    public void onItemsLoaded(List<?> items, boolean append) {
        // Null and empty both end in the empty message, never in an empty list.
        if (items == null || items.isEmpty()) {
            showEmpty();
        } else {
            // The cast is unchecked, so the list must hold ItaasVodCatalogItem. Anything else
            // fails only when a row reads its title.
            setItems((List<ItaasVodCatalogItem>) items, append);
        }
    }

    /**
     * Refresh end, scrolling and request errors are left without any action on this screen.
     */
    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void onScrolled(int firstVisibleItem, int visibleItemCount) {
    }

    @Override
    public void onRequestError(GvpSession session) {
    }

    /** A row per content: its title. */
    private static final class ContentAdapter extends BaseListFragment.Adapter<ItaasVodCatalogItem> {
        @Override
        public View getView(int position, View row, ViewGroup parent) {
            // A recycled row is reused; only a new one is inflated. The platform's one-line layout
            // has a TextView as its root, which is what the cast below relies on.
            if (row == null) {
                row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            ((TextView) row).setText(getItem(position).title);
            return row;
        }
    }
}
