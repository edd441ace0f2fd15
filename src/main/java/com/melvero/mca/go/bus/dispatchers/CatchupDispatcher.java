/*
 * Turns catch-up requests into app-wide effects. requestCatchupSession asks GVPClient for a
 * session through one shared listener, which posts a ConnectionEvent on the default EventBus: true
 * when a session is ready, false on an error. A caller therefore subscribes to ConnectionEvent
 * instead of getting a return value. openUrl hands a link to DeviceUtils with the application
 * context.
 */
package com.melvero.mca.go.bus.dispatchers;

import android.content.ActivityNotFoundException;
import android.util.Log;

import com.melvero.mca.go.application.PayTVApplication;
import com.melvero.mca.go.bus.events.ConnectionEvent;
import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.greenrobot.eventbus.EventBus;

/**
 * Catch-up's requests: a session to play a network catch-up in (answered as a ConnectionEvent),
 * and a provider's page.
 */
public final class CatchupDispatcher {
    private static final String TAG = "CatchupDispatcher";

    /**
     * Holds no state, so one static instance serves every request; answers carry no request id, so
     * each subscriber sees every one.
     */
    private static final SessionCallback sessionListener = new SessionCallback() {
        @Override
        public void onSessionReady(GvpSession session) {
            EventBus.getDefault().post(new ConnectionEvent(true));
        }

        @Override
        public void onSessionError(ApiException e) {
            EventBus.getDefault().post(new ConnectionEvent(false));
        }
    };

    private CatchupDispatcher() {
    }

    public static void requestCatchupSession() {
        GVPClient.getSession(PayTVApplication.getContext(), sessionListener);
    }

    /** Opens the page in the browser, when the device has one. */
    public static void openUrl(String url) {
        try {
            DeviceUtils.openUrl(url, PayTVApplication.getContext());
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No browser for " + url);
        }
    }
}
