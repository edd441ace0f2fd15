package com.melvero.mca.go.notifications.helpers;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.service.ServiceClient;

/**
 * The device's push token: kept in the "gvp.xml" preferences, where the sessions read it
 * ("notification_token"), and registered with the backend for the session's device.
 */
public final class PushTokenHelper {

    private PushTokenHelper() {
    }

    public static void handleNewToken(Context context, String token) {
        context.getSharedPreferences("gvp.xml", Context.MODE_PRIVATE).edit().putString("notification_token", token).commit();
        ServiceClient.release(context);
        GvpSession session = GVPClient.getSession();
        if (session != null && !session.accessToken.isExpired()) {
            // The session's login registers its device with the token.
            session.notificationToken = token;
            session.login(null);
        }
    }
}
