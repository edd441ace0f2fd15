/*
 * Two connectivity states: offline, or online with a Wi-Fi flag.
 */
package com.melvero.mca.go.utils.network

sealed class NetworkReceiverState {
    object CONNECTTION_OFF_STATE : NetworkReceiverState()

    class CONNECTTION_ON_STATE(val isWifiConnected: Boolean) : NetworkReceiverState()
}
