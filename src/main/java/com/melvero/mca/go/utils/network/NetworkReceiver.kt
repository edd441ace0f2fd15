/*
 * On each connectivity broadcast, sets connectionState from the active network: on when it is
 * connected, together with whether it is Wi-Fi, and off otherwise.
 */
package com.melvero.mca.go.utils.network

import android.arch.lifecycle.MutableLiveData
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melvero.mca.go.common.utils.NetworkUtils

/**
 * Before Lollipop: follows the connectivity broadcasts.
 */
class NetworkReceiver : BroadcastReceiver() {
    val connectionState = MutableLiveData<NetworkReceiverState>()

    override fun onReceive(context: Context, intent: Intent) {
        val networkInfo = NetworkUtils.getActiveNetworkInfo(context)
        // A null network info counts as not connected; value is set directly, which LiveData
        // allows only on the main thread.
        connectionState.value = if (networkInfo?.isConnected == true)
            NetworkReceiverState.CONNECTTION_ON_STATE(NetworkUtils.isWifiConnected(networkInfo))
        else NetworkReceiverState.CONNECTTION_OFF_STATE
    }
}
