package com.melvero.mca.go.common.fragments;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

import mx.movistar.go.R;

/**
 * A list of items, given page by page, that shows its progress, its items, or a message when it
 * has none or they could not be loaded.
 */
public abstract class BaseListFragment<T> extends Fragment implements AbsListView.OnScrollListener {

    protected Adapter<T> adapter;
    private View[] states;

    /** The list with its adapter; errorRes and errorLinkRes are the message shown instead of items. */
    protected View createView(LayoutInflater inflater, ViewGroup container, Adapter<T> adapter, int errorRes, int errorLinkRes) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        this.adapter = adapter;
        ListView list = view.findViewById(R.id.list_base_list);
        list.setAdapter(adapter);
        list.setOnScrollListener(this);
        ((TextView) view.findViewById(R.id.text_error_base_list)).setText(errorRes);
        ((TextView) view.findViewById(R.id.text_error_link_base_list)).setText(errorLinkRes);
        states = new View[] {list, view.findViewById(R.id.progress_base_list), view.findViewById(R.id.layout_error_base_list)};
        return view;
    }

    /** A page of items, offset from the first; offset 0 starts the list again. */
    protected void setPage(List<T> items, int offset, int pageSize, int total) {
        onItemsLoaded(items, offset > 0);
        onRefreshComplete();
    }

    protected void setItems(List<T> items, boolean append) {
        adapter.setItems(items, append);
        show(0);
    }

    protected void showProgress() {
        show(1);
    }

    protected void showEmpty() {
        show(2);
    }

    protected void showError(ApiException e) {
        Log.w(getClass().getSimpleName(), "[showError] " + e.getMessage());
        show(2);
    }

    private void show(int state) {
        for (int i = 0; i < states.length; i++) {
            states[i].setVisibility(i == state ? View.VISIBLE : View.GONE);
        }
    }

    public abstract void onItemsLoaded(List<?> items, boolean append);

    public abstract void onRefreshComplete();

    public abstract void onScrolled(int firstVisibleItem, int visibleItemCount);

    public abstract void onRequestError(GvpSession session);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onScrolled(firstVisibleItem, visibleItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** The items of the list, a row each. */
    public abstract static class Adapter<T> extends BaseAdapter {
        protected final List<T> items = new ArrayList<>();

        public void setItems(List<T> page, boolean append) {
            if (!append) {
                items.clear();
            }
            items.addAll(page);
            notifyDataSetChanged();
        }

        /** The number of items seen so far: those up to the last visible one. */
        public int getTrackingValue(int firstVisibleItem, int visibleItemCount) {
            return Math.min(firstVisibleItem + visibleItemCount, items.size());
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
