/*
 * Reports storage permission as granted only when the context's runtime check for writing external
 * storage returns PERMISSION_GRANTED.
 */
package com.melvero.mca.go.utils.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat

class PermissionManagerImpl(private val context: Context) : ErrorReporter {
    override fun hasStoragePermission() = ContextCompat.checkSelfPermission(context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
}
