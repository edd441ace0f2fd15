/*
 * Requests runtime permissions using each CustomPermission's name as the permission string;
 * results come back under requestCode.
 */
package com.melvero.mca.go.utils.permission

import android.app.Activity
import android.support.v4.app.ActivityCompat

fun Activity.askForPermission(requestCode: Int, vararg permissions: CustomPermission) {
    ActivityCompat.requestPermissions(this, permissions.map { it.name }.toTypedArray(), requestCode)
}
