/*
 * Receives the paginated related-content response and reports the item's external catch-up URL, or
 * an error, to the caller's listener.
 */
package com.melvero.mca.go.externalcatchup

import com.melvero.mca.go.externalcatchup.listeners.ExternalCatchupUrlListener
import com.melvero.mca.gvpclient.GvpConfiguration
import com.melvero.mca.gvpclient.request.GVPRequestListener
import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

class ExternalCatchupUrlRequestListener(private val configuration: GvpConfiguration, private val items: ArrayList<String>, private val listener: ExternalCatchupUrlListener, private val item: ItaasVodCatalogItem): GVPRequestListener<GVPPaginatedList<ItaasRelatedContent>>() {

    override fun onGvpRequestSuccess(response: GVPPaginatedList<ItaasRelatedContent>?) {
        // A null response, null list or empty list all fall through to the error callback.
        response?.list?.also {
            if (!it.isEmpty()) {
                val list = ArrayList<ItaasRelatedContent>()
                list.addAll(it)
                // The URL may be null, and it is passed on to the listener unchecked.
                val externalUrl = item.getExternalCatchupUrlFromRelatedContent(list, configuration.getDeviceTypeString())
                listener.onExternalCatchupUrlSuccess(externalUrl)
                // Returning here keeps the error callback from also firing after a success.
                return
            }
        }
        listener.onExternalCatchupUrlError()
    }

    override fun onGvpRequestFailure(exception: GVPClientException?) {
        listener.onExternalCatchupUrlError()
    }

}
