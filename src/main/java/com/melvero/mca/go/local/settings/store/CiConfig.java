package com.melvero.mca.go.local.settings.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * What the app keeps of this device and its user between starts, in the "ci_config" preferences.
 */
public final class CiConfig {
    private static SharedPreferences preferences;

    private CiConfig() {
    }

    public static void configure(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("ci_config", Context.MODE_PRIVATE);
    }

    public static void load(Context context) {
        if (preferences == null) {
            configure(context);
        }
    }

    /** The app was opened from a push notification: the notification's content is shown next. */
    public static void onNotificationClicked(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("notification_clicked", true).apply();
    }
}
