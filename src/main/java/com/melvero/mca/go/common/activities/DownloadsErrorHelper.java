/*
 * Keeps the activity it is given and, on showError, opens a simple dialog through DialogHelper
 * with the detail error title and the downloads error text.
 */
package com.melvero.mca.go.common.activities;

import android.app.Activity;

import com.melvero.mca.go.common.dialogs.DialogHelper;

import mx.movistar.go.R;

/**
 * Tells the user a download failed.
 */
public final class DownloadsErrorHelper {
    private final Activity activity;

    /**
     * Package-private, so only code in this package creates the helper.
     */
    DownloadsErrorHelper(Activity activity) {
        this.activity = activity;
    }

    public void showError() {
        DialogHelper.showSimpleDialog(activity, R.string.detail_error_dialog_title, activity.getString(R.string.downloads_error), false);
    }
}
