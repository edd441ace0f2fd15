/*
 * Publishes an online state to the monitor's connectionState, with the Wi-Fi flag taken from
 * networkInfo.
 */
package com.melvero.mca.go.utils.network

import android.net.NetworkInfo
import com.melvero.mca.go.common.utils.NetworkUtils

suspend fun ConnectionStateMonitor.onAvailable(networkInfo: NetworkInfo) {
    connectionState.value = NetworkReceiverState.CONNECTTION_ON_STATE(NetworkUtils.isWifiConnected(networkInfo))
}
