/*
 * Holds a shared download manager slot, builds a permission manager and a local source, and
 * resolves the directory holding the app's native libraries. The two object getters build a new
 * instance on each call, and only downloadManager is kept, as a mutable static that callers set
 * and read.
 */
package com.melvero.mca.go.data.downloads

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import com.melvero.mca.go.data.persistence.DownloadDatabase
import com.melvero.mca.go.data.persistence.LocalSourceImpl
import com.melvero.mca.go.data.persistence.coroutines.DispatcherProvider
import com.melvero.mca.go.utils.permission.PermissionManagerImpl
import java.io.File

object DownloadManagerInjector {
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var downloadManager: DownloadManager? = null

    @JvmStatic
    fun getPermissionManager(context: Context): PermissionManagerImpl {
        return PermissionManagerImpl(context)
    }

    @JvmStatic
    fun getLocalSource(context: Context): LocalSourceImpl {
        return LocalSourceImpl(
            DownloadDatabase.getDownloadDatabase(context),
            DispatcherProvider.getBackgroundContext())
    }

    @SuppressLint("NewApi")
    @JvmStatic
    fun getUserNativeLibPath(context: Context): String {
        val packageName = context.packageName
        var filesDir = "/data/data/$packageName/lib/"
        try {
            val pm = context.packageManager
            val packageInfo = pm.getPackageInfo(packageName, 0)

            filesDir = packageInfo.applicationInfo.dataDir + "/lib/"
        } catch (e: PackageManager.NameNotFoundException) {
            // the default path above is kept
        }

        val nativeLibsDirName = File(filesDir)

        // Fall back to the native library directory when the lib folder is missing or unreadable
        if (!nativeLibsDirName.exists() || nativeLibsDirName.listFiles() == null) {
            try {
                val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
                filesDir = packageInfo.applicationInfo.nativeLibraryDir + "/"
            } catch (e: PackageManager.NameNotFoundException) {
                // the lib folder path is kept
            }

        }
        // The result always ends with a slash, so callers can append a file name.
        return filesDir
    }
}
