/*
 * Contract for a source that reports whether it is working.
 */
package com.melvero.mca.go.data.downloads

interface WorkingSource {
    fun isWorking(): Boolean
}
