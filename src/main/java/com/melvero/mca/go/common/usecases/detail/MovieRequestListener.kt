/*
 * Sends a loaded catalog item down a path chosen by its movie type, and only the first element of
 * the list is used. Seasons and episodes are stored on the manager, and then their series is
 * requested through manager.getMovie. A movie goes on to fetch its related contents. A series is
 * reported to the listener first and only then passed to setCurrentEpisode. Any other type reports
 * onError.
 */
package com.melvero.mca.go.common.usecases.detail

import com.melvero.mca.go.analytics.tracking.AnalyticsTracker
import com.melvero.mca.gvpclient.request.Callback
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem
import com.melvero.mca.gvpclient.model.type.MovieType
import com.melvero.mca.gvpclient.throwables.exceptions.ApiException

internal class MovieRequestListener(private val manager: DetailManagerImpl // Non-null
) : Callback<List<ItaasVodCatalogItem>>() {

    override fun onGvpRequestSuccess(list: List<ItaasVodCatalogItem>?) {

        if (list != null && list.isNotEmpty()) {
            val itaasVodCatalogItem = list[0]

            val debugMessage = "[getMovie.onGvpRequestSuccess] pid: ${itaasVodCatalogItem.pid} title: ${itaasVodCatalogItem.title} type: ${itaasVodCatalogItem.movieType.name}"


            when (itaasVodCatalogItem.movieType) {
                MovieType.SEASON -> {
                    manager.setSeasonDetail(itaasVodCatalogItem)
                    // The series key is the SERIE content type value followed directly by
                    // seriesId, with no separator between them.
                    manager.getMovie(ItaasContentType.SERIE.value() + itaasVodCatalogItem.seriesId)
                }
                MovieType.EPISODE -> {
                    manager.setEpisodeDetail(itaasVodCatalogItem)
                    manager.getMovie(ItaasContentType.SERIE.value() + itaasVodCatalogItem.seriesId)
                }
                MovieType.MOVIE -> manager.getMovieRelatedContents(itaasVodCatalogItem)

                MovieType.SERIES -> {
                    val listener = manager.mListener
                    listener?.onItemLoaded(itaasVodCatalogItem)

                    manager.setCurrentEpisode(itaasVodCatalogItem)
                }
                else -> {
                    val listener = manager.mListener
                    listener?.onError()
                }
            }

            // Tracking runs for every non-empty response, including the else branch that has
            // already reported onError.
            AnalyticsTracker.track(manager.context, itaasVodCatalogItem)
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
