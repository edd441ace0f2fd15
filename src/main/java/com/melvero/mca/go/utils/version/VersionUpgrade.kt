package com.melvero.mca.go.utils.version

import android.os.Build
import com.melvero.mca.go.application.PayTVApplication

/**
 * Holds what the configuration says of the app's versions (the market one and the minimum one,
 * each with the Android SDK it needs) against the installed app and the device.
 */
class VersionUpgrade(val callbacks: VersionUpgradeCallBacks) {

    interface VersionUpgradeCallBacks {
        fun onDontNeedUpdate()
        fun onIncompatibleVersion()
        fun onMandatoryUpdateVersion()
        fun onNewVersionAvailable()
    }

    /** A minimum SDK of this value turns the check off. */
    val noCheckVersionValue = 0

    /** A minimum SDK of this value makes the update mandatory whatever the versions. */
    val forceUpdateVersionValue = 1

    var mktAndroidVersion: Int? = null
    var mktAppVersion: String? = null
    var minAndroidVersion: Int? = null
    var minAppVersion: String? = null

    val currentSdkVersion = Build.VERSION.SDK_INT

    val currentVersion = AppVersion(PayTVApplication.getContext().let {
        it.packageManager.getPackageInfo(it.packageName, 0).versionName
    })

    /** The market version can be installed when the device runs the SDK it needs. */
    fun canUpdate(): Boolean = mktAndroidVersion?.let { currentSdkVersion >= it } ?: false

    fun notifyMandatoryUpdate() = callbacks.onMandatoryUpdateVersion()

    /** A dotted version such as "2.10.1", compared number by number; a missing part counts as 0. */
    class AppVersion(version: String?) {
        private val parts = version.orEmpty().split('.').map { it.trim().toIntOrNull() ?: 0 }

        fun greaterThanOrEquals(other: String?): Boolean {
            val otherParts = AppVersion(other).parts
            for (i in 0 until maxOf(parts.size, otherParts.size)) {
                val mine = parts.getOrElse(i) { 0 }
                val theirs = otherParts.getOrElse(i) { 0 }
                if (mine != theirs) return mine > theirs
            }
            return true
        }
    }
}
