package com.melvero.mca.gvpclient.service;

import android.content.Context;

/**
 * Services bound to the session: the push notification token, read from the "gvp.xml"
 * preferences ("notification_token") once per session.
 */
public final class ServiceClient {

	private static String notificationToken;

	private ServiceClient() {
	}

	public static String getNotificationToken(Context context) {
		if (notificationToken == null) {
			notificationToken = context.getSharedPreferences("gvp.xml", Context.MODE_PRIVATE).getString("notification_token", "");
		}
		return notificationToken;
	}

	public static void release(Context context) {
		notificationToken = null;
	}
}
