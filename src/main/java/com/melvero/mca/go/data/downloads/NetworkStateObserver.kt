package com.melvero.mca.go.data.downloads

import android.arch.lifecycle.Observer
import com.melvero.mca.go.common.config.AppConfig
import com.melvero.mca.go.data.downloads.injector.NetworkInjector
import com.melvero.mca.go.utils.network.NetworkReceiverState.CONNECTTION_ON_STATE as ConnectionOnState
import com.melvero.mca.go.utils.network.NetworkReceiverState
import com.melvero.mca.gvpclient.GVPClient

class NetworkStateObserver(internal val manager: DownloadManagerImpl) : Observer<NetworkReceiverState> {

    /**
     * Se actualiza cada vez que hay un cambio en el estado de la conexión.
     */
    override fun onChanged(state: NetworkReceiverState?) {
        // Comprueba el tipo de red disponible y actualiza el estado de conexión en función de los resultados
        val connectedToNetwork = (state is ConnectionOnState) &&
                (state.isWifiConnected || AppConfig.isDtp3GEnabled())
        // A null state counts as disconnected. Mobile data only counts when
        // AppConfig.isDtp3GEnabled() is true.
        updateConnectionState(manager, connectedToNetwork)

        // Si se dispone de conexión...
        if(isOnline(manager)) {
            // Order matters: a renewing source wins over a paused one. The injector is only
            // switched when neither applies.
            when {
                // Renewal first needs a trusted-device session. SessionRequestListener then
                // decides whether to resume or pause.
                hasRenewingSource(manager) -> GVPClient.signInTrustedDevice(getContext(manager), SessionRequestListener(this))
                hasPausedSource(manager) -> {
                    // the paused items wait to be resumed
                }
                else -> setInjector(manager, NetworkInjector)
            }
        }

        // Notificar que el estado de conexión ha cambiado
        notifyNetworkChanged(manager)
    }
}
