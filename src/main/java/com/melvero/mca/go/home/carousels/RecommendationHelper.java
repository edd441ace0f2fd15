/*
 * Builds a screen's carousel by inflating the titled view and wiring a horizontal list to a
 * related-content adapter. The cover width is fixed at construction from the screen width and the
 * device class, and is exposed for callers to pass to their adapter. setupCarousel adds a
 * SwipeListener that reports each swipe's focused, position and selected values with the swipe
 * event.
 */
package com.melvero.mca.go.home.carousels;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.common.gestures.SwipeListener;
import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.go.home.adapters.carousels.RelatedContentAdapter;

import mx.movistar.go.R;

/**
 * Builds a screen's carousels: a title over a horizontal list of covers, three in view on a phone
 * and five on a tablet.
 */
public class RecommendationHelper {
    private final Activity activity;
    public final int itemWidth;

    public RecommendationHelper(Activity activity) {
        this.activity = activity;
        // Integer division: a screen width of 1080 gives 360 per cover on a phone and 216 on a
        // tablet; any remainder is dropped.
        itemWidth = DeviceUtils.getScreenWidth(activity) / (DeviceUtils.isTablet(activity) ? 5 : 3);
    }

    public View createCarouselView(CarouselType type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.widget_carousel, null, false);
        ((TextView) view.findViewById(R.id.text_title_carousel)).setText(R.string.detail_related_title);
        return view;
    }

    public void setupCarousel(View view, RelatedContentAdapter adapter, final BrowseEvent swipeEvent) {
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_carousel);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        list.addOnScrollListener(new SwipeListener() {
            @Override
            public void onSwipe(int position, int focused, int selected) {
                // The tracker receives the values in the order focused, position, selected, not in
                // the order the listener got them.
                AnalyticsTracker.trackEvent(activity, swipeEvent, focused, position, selected);
            }
        });
    }
}
