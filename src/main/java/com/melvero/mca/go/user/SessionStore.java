package com.melvero.mca.go.user;

import android.content.Context;

import com.melvero.mca.go.application.PayTVApplication;
import com.melvero.mca.gvpclient.GVPClient;

/**
 * The signed-in session the app keeps: the GVP client's current session and the copy stored for
 * the next start.
 */
public final class SessionStore {

    private SessionStore() {
    }

    public static void clear() {
        GVPClient.setSession(null);
        PayTVApplication.getContext().getSharedPreferences("gvpsession", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
