/*
 * Binds a carousel's catalogue items to rows of item_related_content, each row showing the item's
 * title. setItems and updateSubscriptions each replace their list's contents with a copy of the
 * given list and redraw every row. The database UID and the browse event are kept unchanged in
 * package-visible fields.
 */
package com.melvero.mca.go.home.adapters.carousel;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import java.util.ArrayList;
import java.util.List;

import mx.movistar.go.R;

/**
 * The items of a carousel of contents, loaded under the cache key it names; the subscriptions the
 * user holds come later, and the items are shown again with them.
 */
public class RecommendationAdapter extends RecyclerView.Adapter<RecommendationAdapter.ItemViewHolder> {

    /**
     * This inflater builds every row; onCreateViewHolder passes the parent without attaching the
     * row, as RecyclerView requires.
     */
    private final LayoutInflater itemFactory;
    /** The cache key the items were loaded under. */
    final String databaseUID;
    final BrowseEvent event;
    private final List<ItaasVodCatalogItem> items = new ArrayList<>();
    final List<Subscription> subscriptions = new ArrayList<>();

    public RecommendationAdapter(Activity activity, LayoutInflater itemFactory, String databaseUID, BrowseEvent event) {
        this.itemFactory = itemFactory;
        this.databaseUID = databaseUID;
        this.event = event;
    }

    public void setItems(List<ItaasVodCatalogItem> items) {
        // The list is cleared and refilled rather than replaced, so later changes to the caller's
        // list do not reach the adapter; the argument must not be null.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void updateSubscriptions(ArrayList<Subscription> subscriptions) {
        this.subscriptions.clear();
        this.subscriptions.addAll(subscriptions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Only the items count as rows; the subscriptions add none.
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(itemFactory.inflate(R.layout.item_related_content, parent, false));
    }

    /**
     * The row layout's root must be a TextView, since itemView is cast to one here.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).title);
    }

    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
