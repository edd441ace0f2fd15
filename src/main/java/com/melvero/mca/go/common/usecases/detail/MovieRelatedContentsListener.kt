/*
 * Attaches related contents to a movie that is already loaded and then reports that movie. An
 * entry is kept only when the id parsed from its sourcePid equals movie.id. If no entry matches,
 * the movie is still reported through onItemLoaded with nothing added. An empty or null page and a
 * failed request report onError instead.
 */
package com.melvero.mca.go.common.usecases.detail

import com.melvero.mca.gvpclient.request.Callback
import com.melvero.mca.gvpclient.utils.DeviceTypeUtils
import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList
import com.melvero.mca.gvpclient.throwables.exceptions.ApiException

class MovieRelatedContentsListener
(
    private val manager: DetailManagerImpl, // Non-null
    private val movie: ItaasVodCatalogItem  // Non-null
) : Callback<GVPPaginatedList<ItaasRelatedContent>>() {

    override fun onGvpRequestSuccess(response: GVPPaginatedList<ItaasRelatedContent>?) {
        val gvpPList = response

        // A null response and a null or empty list all fall through to onError.
        if (gvpPList?.list?.isNotEmpty() == true) {
            val relatedContents = gvpPList.list?.filter { DeviceTypeUtils.parsePid(it.sourcePid) ==  movie.id }
            relatedContents?.forEach {
                movie.addRelatedContent(it)

            }

            val listener = manager.mListener
            listener?.onItemLoaded(movie)
        } else {
            val listener = manager.mListener
            listener?.onError()
        }
    }

    override fun onGvpRequestFailure(exception: ApiException?) {
        val listener = manager.mListener
        listener?.onError()
    }
}
