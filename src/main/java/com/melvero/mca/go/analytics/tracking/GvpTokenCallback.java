/*
 * Turns an access-token response into an analytics session: on success it builds a GvpSession from
 * the stored context and configuration, attaches the token and hands the session to
 * AnalyticsTracker, while a failure is ignored.
 */
package com.melvero.mca.go.analytics.tracking;

import android.content.Context;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.callbacks.Callback;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class GvpTokenCallback extends Callback {

    final Context context;
    final GvpConfiguration configuration;

    GvpTokenCallback(Context context, GvpConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    @Override
    public final void onSuccess(Object result) {
        // The untyped result is cast to AccessToken, so any other result type throws
        // ClassCastException here.
        AccessToken accessToken = (AccessToken) result;
        GvpSession session = new GvpSession(context, configuration);
        session.setAccessToken(accessToken);
        AnalyticsTracker.initializeSession(context, session);
    }

    @Override
    public final void onFailure(ApiException exception) {
        // On failure nothing is tracked, retried or rethrown.
    }
}
