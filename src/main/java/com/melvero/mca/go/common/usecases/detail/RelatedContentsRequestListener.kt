/*
 * Fetches related contents for a season's episodes and hands the matching work to a background
 * task. The public fields are the state that the task and RelatedContentsCompletionListener read.
 * The task attaches contents to season and to the episodes in contents. The completion listener
 * then reports those same objects.
 */
package com.melvero.mca.go.common.usecases.detail

import com.melvero.mca.go.data.downloads.model.EpisodeEntry
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.request.Callback
import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList
import com.melvero.mca.gvpclient.throwables.exceptions.ApiException

class RelatedContentsRequestListener
(
    val manager: DetailManagerImpl, // Non-null
    val contents: List<EpisodeEntry>,
    val season: ItaasSeason?, // Nullable
    val episode: CurrentEpisode? // Nullable
) : Callback<GVPPaginatedList<ItaasRelatedContent>>() {

    override fun onGvpRequestSuccess(response: GVPPaginatedList<ItaasRelatedContent>?) {

        val gvpPList = response

        // Unlike EpisodesRequestListener, a null or empty page here is reported as onFailure, so
        // no episodes are delivered in that case.
        if (gvpPList != null && gvpPList.list?.isNotEmpty() == true) {
            val relatedContents = arrayListOf<ItaasRelatedContent>()
            // The page is copied into an ArrayList because RelatedContentsBackgroundTask takes
            // that type.
            relatedContents.addAll(gvpPList.list)

            GVPClient.executeTask(RelatedContentsBackgroundTask(this, relatedContents),
                RelatedContentsCompletionListener(this))
        } else {
            val listener = manager.mListener
            listener?.onFailure()
        }
    }

    override fun onGvpRequestFailure(exception: ApiException?) {
        val listener = manager.mListener
        listener?.onFailure()
    }
}
