/*
 * Cancels every notification the app has posted, through the system NotificationManager.
 */
package com.melvero.mca.go.notifications.helpers;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's notifications in the status bar.
 */
public final class NotificationHelper {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private NotificationHelper() {
    }

    public static void clearAll(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
