/*
 * Lists one channel's contents of one kind as plain title rows. newInstance packs the channel id,
 * type, order and switch into the arguments. Once the view exists, the fragment asks for a
 * session, and onSessionReady turns those arguments into a ChannelContentsRequest. A reply fills
 * both items and the adapter from the same list, which lets a clicked row's position pick its
 * content. A session or request error leaves an empty list.
 */
package com.melvero.mca.go.thematic.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.ArrayAdapter;

import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.go.navigation.DetailNavigator;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.ChannelType;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.channel.ChannelContentsRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a thematic area: a channel's contents of one kind, in the chosen order; only those of
 * the user's commercial offer when the subscribed-only switch is on.
 */
public class ThematicContentFragment extends ListFragment implements SessionCallback {

    /** The contents listed, in their rows' order */
    private List<ItaasVodCatalogItem> items;

    public static ThematicContentFragment newInstance(long channelId, ChannelType type, String orderBy, boolean subscribedOnly) {
        ThematicContentFragment fragment = new ThematicContentFragment();
        Bundle args = new Bundle();
        args.putLong("channelId", channelId);
        // The type is stored as its int value, which is also what the request is given later.
        args.putInt("channelType", type.getIntValue());
        args.putString("orderBy", orderBy);
        args.putBoolean("subscribedOnly", subscribedOnly);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The session comes back through this fragment's onSessionReady or onSessionError.
        GVPClient.getSession(getContext(), this);
    }

    @Override
    public void onSessionReady(GvpSession session) {
        Bundle args = getArguments();
        // The switch shows only once the user is loaded, so it is at hand here.
        User user = ConfigLoader.getInstance(getContext()).getStoredUser();
        // Only the switch being on with a stored user sets the offer; otherwise null is passed in
        // its place.
        String offer = args.getBoolean("subscribedOnly") && user != null ? user.commercialOffer : null;
        GVPClient.execute(new ChannelContentsRequest(session, args.getLong("channelId"), args.getInt("channelType"),
                args.getString("orderBy"), offer), new Callback<GVPPaginatedList<ItaasVodCatalogItem>>() {
            @Override
            public void onSuccess(GVPPaginatedList<ItaasVodCatalogItem> result) {
                // Kept in the same order as the titles below, so a row's position indexes its
                // content.
                items = result.list;
                List<String> titles = new ArrayList<>();
                for (ItaasVodCatalogItem item : result.list) {
                    titles.add(item.title);
                }
                // The reply may come after the fragment has left its activity; then no adapter is
                // set, though items is already replaced.
                if (getActivity() != null) {
                    setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
                }
            }

            @Override
            public void onFailure(ApiException e) {
                // A failed request is shown the same way as a failed session.
                onSessionError(e);
            }
        }, 0);
    }

    /** A content opens its detail. */
    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        // Rows exist only from an adapter built in onSuccess, after items was set from the same
        // list, so position stays within it.
        DetailNavigator.openDetail(getActivity(), items.get(position));
    }

    @Override
    public void onSessionError(ApiException e) {
        if (getActivity() != null) {
            setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1));
        }
    }
}
