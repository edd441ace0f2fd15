package com.melvero.mca.go.data.downloads.licenses

import com.melvero.mca.go.utils.isExpired
import java.util.Date

/**
 * The state of a download's licence, from the date it ends.
 */
object LicenseUtils {

    @JvmStatic
    fun isLicenseActive(licenceDate: Date?) = licenceDate != null && !licenceDate.isExpired()

    @JvmStatic
    fun isLicenseExpired(licenceDate: Date?) = licenceDate != null && licenceDate.isExpired()
}
