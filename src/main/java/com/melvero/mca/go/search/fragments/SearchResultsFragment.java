/*
 * Lists the titles the backend returns for a term, after getting a session. The search runs once
 * the session is ready. On success, the returned items replace the list and their titles become
 * the rows, in the same order. A session or request failure sets an empty adapter, so the
 * no-results text shows.
 */
package com.melvero.mca.go.search.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvero.mca.go.navigation.DetailNavigator;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.search.SearchRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

import mx.movistar.go.R;

/**
 * The contents the backend finds for a search term, in the rows the thematic contents use; a row
 * opens its content's detail.
 */
public class SearchResultsFragment extends ListFragment implements SessionCallback {

    /** The contents listed, in their rows' order */
    private List<ItaasVodCatalogItem> items = new ArrayList<>();

    public static SearchResultsFragment newInstance(String term) {
        SearchResultsFragment fragment = new SearchResultsFragment();
        Bundle args = new Bundle();
        // The same "term" key is read back in onSessionReady; both places must agree.
        args.putString("term", term);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(getString(R.string.search_no_results));
        // The session arrives asynchronously through onSessionReady or onSessionError on this
        // fragment.
        GVPClient.getSession(getContext(), this);
    }

    @Override
    public void onSessionReady(GvpSession session) {
        GVPClient.execute(new SearchRequest(session, getArguments().getString("term")), new Callback<GVPPaginatedList<ItaasVodCatalogItem>>() {
            @Override
            public void onSuccess(GVPPaginatedList<ItaasVodCatalogItem> result) {
                // Items and titles are built in one pass in the same order, so a row's position is
                // also its index in items.
                items = result.list;
                List<String> titles = new ArrayList<>();
                for (ItaasVodCatalogItem item : items) {
                    titles.add(item.title);
                }
                // The reply can come after the fragment has left its activity; with no activity,
                // the rows are not touched.
                if (getActivity() != null) {
                    setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
                }
            }

            @Override
            public void onFailure(ApiException e) {
                // A failed request takes the same path as a failed session: an empty list that
                // shows the no-results text.
                onSessionError(e);
            }
        }, 0);
    }

    @Override
    public void onSessionError(ApiException e) {
        if (getActivity() != null) {
            setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1));
        }
    }

    /** A content opens its detail. */
    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        // Position indexes items directly, which holds because the rows were made from items in
        // order.
        DetailNavigator.openDetail(getActivity(), items.get(position));
    }
}
