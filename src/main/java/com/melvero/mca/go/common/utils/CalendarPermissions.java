/*
 * Answers whether the read and write calendar permissions are granted, through ContextCompat; the
 * class only checks and never requests them.
 */
package com.melvero.mca.go.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Whether the app holds the device calendar's permissions.
 */
public final class CalendarPermissions {

    /**
     * Private so the class, which has only static methods, is never instantiated.
     */
    private CalendarPermissions() {
    }

    /**
     * Asks on every call, since the user can revoke the permission in settings at any time.
     */
    public static boolean hasReadCalendarPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasWriteCalendarPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }
}
