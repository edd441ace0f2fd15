package com.melvero.mca.go.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvero.mca.go.reporting.errors.DefaultErrorReporter;
import com.melvero.mca.go.reporting.tracking.DefaultTracker;

/**
 * Entry point of the settings module: it keeps what the application hands it at start and, once
 * the configuration is known, the HTML base URL of the settings pages.
 */
public final class SettingsInitializer {
    private static SettingsInitializer instance;

    private final SharedPreferences preferences;
    private final DefaultTracker tracker;
    private final DefaultErrorReporter errorReporter;
    private Context context;
    private String htmlBaseUrl;

    private SettingsInitializer(SharedPreferences preferences, DefaultTracker tracker, DefaultErrorReporter errorReporter) {
        this.preferences = preferences;
        this.tracker = tracker;
        this.errorReporter = errorReporter;
    }

    public static void initialize(SharedPreferences preferences, DefaultTracker tracker, DefaultErrorReporter errorReporter) {
        instance = new SettingsInitializer(preferences, tracker, errorReporter);
    }

    public static SettingsInitializer getInstance() {
        return instance;
    }

    public void initialize(Context context, String htmlBaseUrl) {
        this.context = context;
        this.htmlBaseUrl = htmlBaseUrl;
    }
}
