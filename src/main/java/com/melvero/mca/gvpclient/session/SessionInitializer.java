package com.melvero.mca.gvpclient.session;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.SessionCallback;

/**
 * Gets a screen a ready session before it loads its content; a forced reload first drops the
 * cached answers, so the content comes from the server again.
 */
public final class SessionInitializer {

	private SessionInitializer() {
	}

	public static void initialize(Context context, SessionCallback callback, boolean forceReload) {
		if (forceReload) {
			GVPClient.clearCache();
		}
		GVPClient.getSession(context, callback);
	}
}
