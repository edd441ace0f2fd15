/*
 * Declares one hook, with no arguments or result, to refresh geoblocking.
 */
package com.melvero.mca.go.data.downloads

internal interface GeoBlocked {
    fun updateGeoblocking()
}
