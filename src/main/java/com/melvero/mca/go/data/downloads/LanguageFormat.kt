/*
 * Passes the lowercased part before the first hyphen to DeviceUtils.getLanguageName, returning an
 * empty string when that yields null.
 */
package com.melvero.mca.go.data.downloads

import com.melvero.mca.go.common.utils.DeviceUtils

internal fun String.getFormattedLanguage(): String {
    val language = this.split("-")[0].lowercase()
    return DeviceUtils.getLanguageName(language) ?: ""
}
