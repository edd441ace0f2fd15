/*
 * Receives one season's page of episodes and passes it on to the detail manager. A non-empty page
 * is mapped to a new list of episode entries. That list goes to manager.getEpisodesRelatedContents
 * together with the season and the optional current episode. A null or empty page is reported as
 * an empty episode list, not as a failure. A failed request reports onFailure.
 */
package com.melvero.mca.go.common.usecases.detail

import com.melvero.mca.go.data.downloads.model.EpisodeEntry
import com.melvero.mca.go.data.downloads.model.EpisodeMapper
import com.melvero.mca.gvpclient.request.Callback
import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList
import com.melvero.mca.gvpclient.throwables.exceptions.ApiException

class EpisodesRequestListener
(
    private val manager: DetailManagerImpl, // Non-null
    private val season: ItaasSeason, // Non-null
    private val episode: CurrentEpisode? // Nullable
) : Callback<GVPPaginatedList<ItaasEpisode>>() {

    override fun onGvpRequestSuccess(response: GVPPaginatedList<ItaasEpisode>?) {
        val gvpPList = response

        if (gvpPList != null && gvpPList.list?.isNotEmpty() == true) {
            val entries = arrayListOf<EpisodeEntry>()
            entries.addAll(EpisodeMapper.map(gvpPList.list))

            manager.getEpisodesRelatedContents(season, entries, episode)
        } else {
            val listener = manager.mListener
            listener?.onEpisodesLoaded(emptyList(), episode, season)
        }
    }

    override fun onGvpRequestFailure(exception: ApiException?) {
        val listener = manager.mListener
        listener?.onFailure()
    }
}
