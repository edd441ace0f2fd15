package com.melvero.mca.go.partners;

import android.app.Activity;
import android.content.Intent;

import com.melvero.mca.go.common.utils.DeviceUtils;

/**
 * Opens the Netflix app; where it isn't installed, its page in the app store.
 */
public final class NetflixLauncher {

    static final String PACKAGE = "com.netflix.mediaclient";
    static final String STORE_URL = "market://details?id=";

    private NetflixLauncher() {
    }

    public static void launch(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(PACKAGE);
        activity.startActivity(intent != null ? intent : DeviceUtils.createUrlIntent(STORE_URL + PACKAGE, activity));
    }
}
