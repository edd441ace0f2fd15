package com.melvero.mca.go.player.settings;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The player's settings kept on the device.
 */
public final class PlayerSettings {

    private PlayerSettings() {
    }

    /** Whether the user was told about the parental PIN on this device. */
    public static boolean hasParentalPinConfigured(Context context) {
        return context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("parental_pin_configured", false);
    }

    public static void setParentalPinConfigured(Context context, boolean configured) {
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("parental_pin_configured", configured).apply();
        }
    }
}
