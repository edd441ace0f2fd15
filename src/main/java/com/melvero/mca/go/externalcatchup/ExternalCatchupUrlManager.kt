/*
 * Resolves the external catch-up URL of a VoD catalog item by requesting its related content
 * through the GVP client. The request runs asynchronously, and ExternalCatchupUrlRequestListener
 * turns the response into a success or error callback.
 */
package com.melvero.mca.go.externalcatchup

import com.melvero.mca.go.common.config.PayTVConfiguration
import com.melvero.mca.go.externalcatchup.listeners.ExternalCatchupUrlListener
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.request.factory.relatedcontent.RelatedContentRequestFactory
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem

object ExternalCatchupUrlManager {

    // Cache lifetime of the related content request, in milliseconds (three hours)
    private const val CACHETIME = 10800000L

    private val TAG = ExternalCatchupUrlManager::class.java.simpleName

    fun getExternalCatchupUrl(vodCatalogItem: ItaasVodCatalogItem, listener: ExternalCatchupUrlListener) {
        // The request is built from a one-element list holding only this item's pid.
        val itemsToSend = ArrayList<String>()
        itemsToSend.add(vodCatalogItem.pid)
        val configuration = PayTVConfiguration.getInstance().gvpConfig
        if (configuration != null) {
            // The true flag and the three-hour cache time are passed to the client as they stand,
            // and the result reaches the caller only through the listener.
            GVPClient.executePaginated(
                    RelatedContentRequestFactory.createRelatedContentRequest(configuration, itemsToSend),
                    CACHETIME,
                    true,
                    ExternalCatchupUrlRequestListener(configuration, itemsToSend, listener, vodCatalogItem)
            )
        } else {
            // With no GVP configuration the error is reported at once, on the calling thread.
            listener.onExternalCatchupUrlError()
        }
    }

}
