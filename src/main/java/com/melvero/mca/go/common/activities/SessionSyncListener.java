/*
 * Reacts to a session sync by updating the AppConfig initialized flag, and refreshes the activity
 * only when that flag has changed. An error with code 95 sets the flag and shows the geoblocked
 * downloads alert. Any other non-null error clears the flag, and a null error leaves it as it was.
 * A ready session always clears the flag.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.utils.AndroidUtilsKt;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;

import mx.movistar.go.R;

final class SessionSyncListener implements SessionCallback {
    final BaseActivity activity;

    SessionSyncListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSessionError(com.melvero.mca.gvpclient.throwables.api.ApiException exception) {
        // The flag's value before this callback, compared below to detect a change.
        boolean initialized = AppConfig.getInstance().initialized;
        if (null != exception) {
            switch (exception.getErrorCode()) {
                // For example, if the flag was false and the code is 95, the flag becomes true, it
                // differs, and the refresh runs. If the flag was already true, the alert shows but
                // no refresh follows.
                case 95:
                    // user is not entitled IN THIS LOCATION, we won't proceed everything in this state
                    AppConfig.getInstance().initialized = true;
                    activity.showAlert(
                            activity.getString(R.string.downloads_geoblocked_alert_title),
                            activity.getString(R.string.downloads_geoblocked_alert_message_with_my_downloads));
                    break;
                default:
                    AppConfig.getInstance().initialized = false;
                    break;
            }
        }
        // Refresh order: close the drawer, drawer menu, current section, options menu, then the
        // downloads state notification.
        if (initialized != AppConfig.getInstance().initialized) {
            activity.closeDrawer();
            // Resynchronize current section
            activity.navigationDrawer.switchDrawerIfNeeded();
            activity.reloadCurrentSection();
            activity.invalidateOptionsMenu();

            // Publish changes to downloadsEnabled flag
            AndroidUtilsKt.getPayTVApplication(activity).getDownloadManager().notifyDownloadsStateChanged();
        }
    }
    @Override
    public final void onSessionReady(GvpSession session) {
        // Saved before clearing, so the refresh below runs only when the flag has just gone from
        // true to false.
        boolean initialized = AppConfig.getInstance().initialized;
        AppConfig.getInstance().initialized = false;
        if (initialized) {
            activity.closeDrawer();
            // Resynchronize current section
            activity.navigationDrawer.switchDrawerIfNeeded();
            activity.reloadCurrentSection();
            activity.invalidateOptionsMenu();

            // Publish changes to downloadsEnabled flag
            AndroidUtilsKt.getPayTVApplication(activity).getDownloadManager().notifyDownloadsStateChanged();
        }
    }
}
