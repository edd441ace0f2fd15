/*
 * Tells a CatchupServiceCallback whether the current session has a given service enabled, once a
 * session is ready.
 */
package com.melvero.mca.go.detail.managers.services;

import android.content.Context;

import com.melvero.mca.go.detail.availability.CatchupServiceCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Checks whether the user has a service enabled, in the user's session.
 */
public final class ServiceChecker {

    private ServiceChecker() {
    }

    public static void check(Context context, final ServiceTypeName service, final CatchupServiceCallback callback) {
        GVPClient.getSession(context, new SessionCallback() {
            @Override
            public void onSessionReady(GvpSession session) {
                // Only ADVANCED_TV can come out true, from the session's advancedTvEnabled flag;
                // any other service name answers false even when a session exists.
                callback.onServiceChecked(service == ServiceTypeName.ADVANCED_TV && session.advancedTvEnabled);
            }

            @Override
            public void onSessionError(ApiException e) {
                // Without a session the answer is false, not an error.
                callback.onServiceChecked(false);
            }
        });
    }
}
