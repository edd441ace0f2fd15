/*
 * Network callback that moves each availability or loss onto Dispatchers.Main, where
 * onAvailable(networkInfo) or onLost() handles it, each in a new coroutine scope.
 */
package com.melvero.mca.go.utils.network

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Follows the default network and posts its state on the main thread.
 */
class ConnectionStateMonitor(context: Context) : ConnectivityManager.NetworkCallback() {
    val connectionState = MutableLiveData<NetworkReceiverState>()
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun onAvailable(network: Network) {
        // A network with no info available is dropped without any update.
        val networkInfo = connectivityManager.getNetworkInfo(network) ?: return
        CoroutineScope(Dispatchers.Main).launch { onAvailable(networkInfo) }
    }

    override fun onLost(network: Network) {
        // A loss carries no network info, so nothing is looked up first.
        CoroutineScope(Dispatchers.Main).launch { onLost() }
    }
}
