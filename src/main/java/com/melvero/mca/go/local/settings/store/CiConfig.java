package com.melvero.mca.go.local.settings.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.player.drm.DrmStatus;
import com.melvero.mca.gvpclient.model.type.PvrType;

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

    /** Whether the app may cast: the instance enables Chromecast. */
    public static boolean isCastAllowed(Context context) {
        return AppConfig.isChromecastEnabled();
    }

    public static void setUserType(Context context, int userType) {
        load(context);
        preferences.edit().putInt("user_type", userType).apply();
    }

    /** The {@link com.melvero.mca.gvpclient.model.type.UserType} code of the last user loaded. */
    public static int getUserTypeId(Context context) {
        load(context);
        return preferences.getInt("user_type", 0);
    }

    public static void setDrmStatus(Context context, DrmStatus status) {
        load(context);
        preferences.edit().putString("drm_status", status.name()).apply();
    }

    /** Whether the stored session's user has a recording (PVR) service. */
    public static boolean isPvrEnabled(Context context) {
        return PvrType.fromString(context.getSharedPreferences("gvpsession", Context.MODE_PRIVATE)
                .getString("pvr_type", null)) != PvrType.UNKNOWN;
    }

    /** What the last DRM check found; UNTESTED before the first one. */
    public static DrmStatus getDrmStatus(Context context) {
        load(context);
        return DrmStatus.valueOf(preferences.getString("drm_status", DrmStatus.UNTESTED.name()));
    }

    /** Whether the DRM check found the device fit for playback. */
    public static boolean isDrmCompatible(Context context) {
        return getDrmStatus(context) == DrmStatus.SAFE;
    }
}
