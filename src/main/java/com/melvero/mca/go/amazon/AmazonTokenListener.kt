package com.melvero.mca.go.amazon

import android.content.Context
import android.util.Log
import com.melvero.mca.gvpclient.model.AmazonToken
import com.melvero.mca.gvpclient.request.GVPRequestListener
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

/**
 * Clase listener que define los callbacks para obtener un token de Amazon
 */
class AmazonTokenListener
/**
 * Instancia un nuevo listener del token
 *
 * @param context
 * @param externalUrl
 */
internal constructor(
    private val context: Context,
    private val externalUrl: String?
) : GVPRequestListener<AmazonToken>() {

    // Only a non-null token reaches processAmazonToken; a null success is logged and nothing else
    // happens.
    override fun onGvpRequestSuccess(amazonToken: AmazonToken?) {
        Log.d(AmazonDelegate.tag, "[getAmazonToken.onGvpRequestSuccess] amazonToken[$amazonToken]")
        if (amazonToken != null) {
            AmazonDelegate.processAmazonToken(context, externalUrl, amazonToken)
        }
    }

    // The exception may be null; it is only logged before the default error clears the guard.
    override fun onGvpRequestFailure(exception: GVPClientException?) {
        Log.e(AmazonDelegate.tag, "[getAmazonToken.onGvpRequestFailure] ApiException -> ", exception)
        AmazonDelegate.handleFailure()
    }
}
