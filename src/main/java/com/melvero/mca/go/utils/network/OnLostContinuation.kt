/*
 * Publishes the offline state to the monitor's connectionState.
 */
package com.melvero.mca.go.utils.network

suspend fun ConnectionStateMonitor.onLost() {
    connectionState.value = NetworkReceiverState.CONNECTTION_OFF_STATE
}
