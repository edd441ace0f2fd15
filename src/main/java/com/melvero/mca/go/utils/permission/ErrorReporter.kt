package com.melvero.mca.go.utils.permission

/**
 * Tells the download manager whether it may store downloads, so it can report it when not.
 */
interface ErrorReporter {
    fun hasStoragePermission(): Boolean
}
