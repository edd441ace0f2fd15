package com.melvero.mca.go.amazon

import android.content.DialogInterface
import android.util.Log
import com.melvero.mca.go.common.utils.DeviceUtils
import com.melvero.mca.go.eventbus.dispatchers.AlertHelper

/**
 * Clase listener que lanza la URL de la activación al clicar en el botón OK del Alert
 */
internal class ActivationAlertListener
/**
 * Instancia un nuevo listener del alert
 *
 * @param url
 */
internal constructor(private val url: String?) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?,
                         which: Int
    ) {
        Log.d(AmazonDelegate.tag, "[showActivationAlert.onClick] url: $url")
        // An invalid or null URL ends in the default error instead of opening the page.
        if (DeviceUtils.isValidUrl(url)) {
            AlertHelper.showUrl(url)
        } else {
            Log.e(AmazonDelegate.tag, "[showActivationAlert.onClick] ERROR url is NULL")
            AmazonDelegate.handleFailure()
        }
        // Runs on both branches so the Amazon flow can be shown again after the alert is answered.
        AmazonDelegate.resetShowing()
    }
}
