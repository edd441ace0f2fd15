package com.melvero.mca.go.search.history;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The terms the user has searched for, kept on the device.
 */
public final class SearchHistory {
    private final SharedPreferences preferences;

    public SearchHistory(Context context) {
        preferences = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
