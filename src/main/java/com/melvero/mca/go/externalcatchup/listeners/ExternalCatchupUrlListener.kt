/*
 * Callback contract for resolving an external catch-up URL asynchronously.
 */
package com.melvero.mca.go.externalcatchup.listeners

interface ExternalCatchupUrlListener {
    fun onExternalCatchupUrlSuccess(externalUrl: String?)

    fun onExternalCatchupUrlError()
}
