package com.melvero.mca.go.analytics.tracking;

import android.util.Log;

import com.melvero.mca.gvpclient.model.User;

/**
 * Stand-in for the attribution service: the signed-in user is written to the log instead of sent.
 */
public final class AppsFlyerHelper {

    private AppsFlyerHelper() {
    }

    public static void setUser(User user) {
        Log.d(AnalyticsTracker.TAG, "attribution user " + user.id);
    }
}
