/*
 * Forwards the result of a GVP session request to AnalyticsTracker with the stored context: an
 * error is reported as a tracking error, and a ready session is used to initialize analytics.
 */
package com.melvero.mca.go.analytics.tracking;

import android.content.Context;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class GvpAccessListener implements SessionCallback {

    final Context context;

    GvpAccessListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onSessionError(ApiException exception) {
        AnalyticsTracker.trackError(context);
    }

    @Override
    public final void onSessionReady(GvpSession session) {
        AnalyticsTracker.initializeSession(context, session);
    }
}
