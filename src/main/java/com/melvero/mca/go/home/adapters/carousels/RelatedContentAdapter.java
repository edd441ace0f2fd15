/*
 * Shows a horizontal row of content covers. Each cover is titled with its item and marked as
 * activated when any of the user's subscriptions covers it. setItems and setSubscriptions each
 * replace their data and redraw every row. onCreateViewHolder sizes each cover to the width given
 * at construction. onBindViewHolder works out the mark at bind time, so subscriptions may arrive
 * before or after the items. It also sets a click that first tracks the click event and then opens
 * the item's detail with the UX reference.
 */
package com.melvero.mca.go.home.adapters.carousels;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.navigation.DetailNavigator;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import java.util.ArrayList;
import java.util.List;

import mx.movistar.go.R;

/**
 * The covers of a carousel of contents; a cover opens its content's detail.
 */
public class RelatedContentAdapter extends RecyclerView.Adapter<RelatedContentAdapter.CoverHolder> {
    private final Activity activity;
    /**
     * Applied to each inflated cover's layout width, in pixels.
     */
    private final int itemWidth;
    private final String uxReference;
    private final BrowseEvent clickEvent;
    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private List<ItaasVodCatalogItem> items = new ArrayList<>();
    /**
     * Stays null until setSubscriptions is called; while it is null, no cover is marked.
     */
    private List<Subscription> subscriptions;

    public RelatedContentAdapter(Activity activity, int itemWidth, String uxReference, BrowseEvent clickEvent) {
        this.activity = activity;
        this.itemWidth = itemWidth;
        this.uxReference = uxReference;
        this.clickEvent = clickEvent;
    }

    public void setItems(List<ItaasVodCatalogItem> items) {
        // Copies the list, so later changes to the caller's list do not reach the adapter until
        // setItems runs again. A null argument throws here.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /** The user's subscriptions: a content they include is marked. */
    public void setSubscriptions(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
        notifyDataSetChanged();
    }

    private boolean isSubscribed(ItaasVodCatalogItem item) {
        // If either list is null, the item counts as not subscribed. Example: the user holds ids 3
        // and 9 and the item lists 7 and 9; the check for 3 fails, the check for 9 matches, and
        // the method returns true.
        if (subscriptions != null && item.subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (item.subscriptions.contains(subscription.id)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public CoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carousel_cover, parent, false);
        // Replaces the inflated width, which works because inflating with the parent gave the view
        // layout params.
        view.getLayoutParams().width = itemWidth;
        return new CoverHolder(view);
    }

    @Override
    public void onBindViewHolder(CoverHolder holder, int position) {
        final ItaasVodCatalogItem item = items.get(position);
        holder.title.setText(item.title);
        // The activated state marks a subscribed item, and state selectors in the layout can react
        // to it.
        holder.title.setActivated(isSubscribed(item));
        // Set again on each bind, so a recycled view opens the item now at its position rather
        // than the one it showed before.
        holder.itemView.setOnClickListener(v -> {
            AnalyticsTracker.trackEvent(activity, clickEvent);
            DetailNavigator.openDetail(activity, item, uxReference);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the title view so binding does not look it up each time.
     */
    static final class CoverHolder extends RecyclerView.ViewHolder {
        final TextView title;

        CoverHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text_title_cover);
        }
    }
}
