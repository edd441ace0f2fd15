/*
 * Contract for a source that reports renewal in progress and renews by path.
 */
package com.melvero.mca.go.data.downloads

interface RenewingSource {
    fun isRenewing(): Boolean

    fun onRenewLicense(path: String)
}
