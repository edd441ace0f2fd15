/*
 * Handles the answer to a paginated season request for a detail screen. On a non-empty list it
 * picks a season, hands the whole list and that choice to the manager's listener, then asks the
 * manager for that season's episodes. A null or empty response reports nothing, while a failed
 * request reports a season failure.
 */
package com.melvero.mca.go.common.usecases.detail

import com.melvero.mca.gvpclient.request.Callback
import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList
import com.melvero.mca.gvpclient.throwables.exceptions.ApiException

class SeasonsRequestListener constructor (private val manager: DetailManagerImpl, private val episode: CurrentEpisode?) : Callback<GVPPaginatedList<ItaasSeason>>() {

    override fun onGvpRequestSuccess(response: GVPPaginatedList<ItaasSeason>?) {
        if (response != null) {
            val seasons = response.list
            if (seasons != null && seasons.isNotEmpty()) {
                // Prefer the season of the current episode, otherwise the first one
                val seasonSelected = seasons.firstOrNull { episode != null && it.id == episode.seasonId } ?: seasons[0]
                // The seasons are copied into a fresh ArrayList, so the listener gets its own list
                // rather than the response's.
                manager.mListener?.onSeasonsLoaded(ArrayList<ItaasSeason>().apply { addAll(seasons) }, seasonSelected)
                if (seasonSelected != null) {
                    // Episodes are requested only after onSeasonsLoaded, and the same current
                    // episode is passed on.
                    manager.getEpisodes(seasonSelected, episode)
                }
                return
            }
        }
    }

    override fun onGvpRequestFailure(exception: ApiException?) {
        manager.mListener?.onSeasonsFailed()
    }
}
