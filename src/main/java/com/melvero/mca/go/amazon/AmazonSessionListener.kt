package com.melvero.mca.go.amazon

import android.content.Context
import android.util.Log
import com.melvero.mca.gvpclient.GVPSession
import com.melvero.mca.gvpclient.GVPSessionListener
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

/**
 * Clase listener que lanza la petición para obtener el token
 * de una sesión
 */
class AmazonSessionListener
/**
 * Instancia un nuevo listener de la sesión
 *
 * @param context
 * @param externalUrl
 */
internal constructor(private val context: Context, private val externalUrl: String?) : GVPSessionListener {

    // A trusted-device session is the precondition for the token request, which reuses this
    // listener's context and URL.
    override fun onSessionRequestSuccess(session: GVPSession) {
        AmazonDelegate.getAmazonToken(context, externalUrl, session)
    }

    // No token is requested on failure; handleFailure shows the default error and clears the popup
    // guard.
    override fun onSessionRequestFailure(exception: GVPClientException) {
        Log.e(AmazonDelegate.tag, "[getSessionForAmazon.onSessionError]")
        AmazonDelegate.handleFailure()
    }
}
