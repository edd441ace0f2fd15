/*
 * Reports through an AdvancedTvCallback whether a named service is enabled, once the session is
 * available. GVPClient.getSession delivers either the session or an ApiException. An error becomes
 * onAdvancedServiceFailed, and a session becomes a boolean result.
 */
package com.melvero.mca.go.detail.service.advancedtv;

import android.content.Context;

import com.melvero.mca.go.detail.service.advancedtv.callback.AdvancedTvCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Checks in the user's session whether a service is enabled, as ServiceChecker does, for the
 * live detail's buttons.
 */
public final class AdvancedTvService {

    private AdvancedTvService() {
    }

    public static void checkServiceEnabled(Context context, final ServiceTypeName service, final AdvancedTvCallback callback) {
        GVPClient.getSession(context, new SessionCallback() {
            @Override
            public void onSessionReady(GvpSession session) {
                // Only ADVANCED_TV is checked against the session flag, and any other service is
                // reported as disabled. For example, ADVANCED_TV with advancedTvEnabled true gives
                // true, and every other combination gives false.
                callback.onAdvancedServiceResult(service == ServiceTypeName.ADVANCED_TV && session.advancedTvEnabled);
            }

            @Override
            public void onSessionError(ApiException e) {
                callback.onAdvancedServiceFailed();
            }
        });
    }
}
