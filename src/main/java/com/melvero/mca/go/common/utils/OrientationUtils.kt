package com.melvero.mca.go.common.utils

import android.app.Activity
import android.content.pm.ActivityInfo

object OrientationUtils {

    /**
     * Activates the auto-rotate of the screen for tablets.
     * @param activity Activity.
     */
    @JvmStatic
    fun activateOrientationChangeForTablets(activity: Activity) {
        if (DeviceUtils.isTablet(activity)) {
            // Full sensor allows all four rotations, including reverse portrait; non-tablets keep
            // their current requested orientation.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }
}
