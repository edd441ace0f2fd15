/*
 * Inflates a detail screen's related-contents carousel, sets its title and attaches a horizontal
 * list with an adapter. create inflates the view without a parent, and setTitle fills its header.
 * bind needs a view made by create: it sets the layout manager and adapter, then tracks the swipe
 * event each time the list comes to rest after scrolling.
 */
package com.melvero.mca.go.home.builders;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;

import mx.movistar.go.R;

/**
 * Builds a detail screen's carousel (a title over a horizontal list) and binds its adapter.
 */
public class RelatedContentFactory {

    private final Activity activity;
    /** Makes the carousel's items. */
    public final LayoutInflater itemFactory;

    public RelatedContentFactory(Activity activity) {
        this.activity = activity;
        // Made once from the activity, so every create call reuses it.
        itemFactory = LayoutInflater.from(activity);
    }

    public View create(RelatedContentType type) {
        // Inflated with no parent, so the caller must add the returned view to its container.
        return itemFactory.inflate(R.layout.widget_related_contents, null, false);
    }

    public static void setTitle(View carousel, String title) {
        ((TextView) carousel.findViewById(R.id.title_related_contents)).setText(title);
    }

    /** Lists the adapter's items in the carousel; a swipe through them is tracked as the event. */
    public void bind(View carousel, RecyclerView.Adapter<?> adapter, final BrowseEvent swipeEvent) {
        RecyclerView list = carousel.findViewById(R.id.list_related_contents);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // Removes earlier scroll listeners, so binding the same carousel again does not track each
        // swipe more than once.
        list.clearOnScrollListeners();
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Tracks once per scroll that settles, not per scrolled step; a drag followed by a
                // fling reaches idle only once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AnalyticsTracker.trackEvent(activity, swipeEvent);
                }
            }
        });
    }
}
