package com.melvero.mca.go.analytics.tracking;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the second analytics service the screens report their loads to: it writes each
 * event to the log instead of sending it.
 */
public final class AnalyticsTracker2 {

    private AnalyticsTracker2() {
    }

    public static void trackEvent(Context ctx, String event) {
        Log.d(AnalyticsTracker.TAG, "event " + event);
    }
}
