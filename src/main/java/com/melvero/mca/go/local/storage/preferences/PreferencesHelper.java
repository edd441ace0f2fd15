/*
 * Keeps one JSON string of TV session data in the "player" preferences file, with read, save and
 * clear. Each call opens the file from the given context, and clearing removes only this key.
 */
package com.melvero.mca.go.local.storage.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the player keeps between starts.
 */
public final class PreferencesHelper {
    private static final String TV_SESSION = "tv_session_data";

    private PreferencesHelper() {
    }

    public static String getTvSessionData(Context context) {
        // Returns null when nothing was saved or after clearTvSessionData.
        return preferences(context).getString(TV_SESSION, null);
    }

    public static void saveTvSessionData(Context context, String json) {
        preferences(context).edit().putString(TV_SESSION, json).apply();
    }

    public static void clearTvSessionData(Context context) {
        preferences(context).edit().remove(TV_SESSION).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("player", Context.MODE_PRIVATE);
    }
}
