/*
 * Fetches movie and series detail data through GVPClient: movie pid, movie, related contents,
 * seasons and episodes. Each fetch first reads the GVP config from PayTVConfiguration, and if it
 * is null it calls onMovieFailed or onEpisodesFailed on mListener and sends nothing. Each request
 * is passed three hours in milliseconds and a listener object built with this manager, so results
 * return through those listener classes. For series, setCurrentEpisode and processCurrentEpisode
 * decide which CurrentEpisode reaches getSeasons, based on the stored season and episode details.
 */
package com.melvero.mca.go.common.usecases.detail

import android.content.Context
import com.melvero.mca.go.common.config.PayTVConfiguration
import com.melvero.mca.go.currentepisodes.CurrentEpisodesFetcher
import com.melvero.mca.go.data.downloads.model.EpisodeEntry
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem
import com.melvero.mca.gvpclient.request.itaas.CacheMode
import com.melvero.mca.gvpclient.request.itaas.related.RelatedContentsRequest
import com.melvero.mca.gvpclient.request.itaas.series.paged.EpisodesRequest
import com.melvero.mca.gvpclient.request.itaas.series.paged.SeasonsRequest
import com.melvero.mca.gvpclient.request.itaas.vod.MovieRequest
import com.melvero.mca.gvpclient.request.itaas.vod.pid.MoviePidRequest
import java.util.concurrent.TimeUnit

/**
 * mListener is nullable and mutable, and every call uses ?., so while it is null the failure
 * callbacks are dropped without error.
 */
class DetailManagerImpl(val context: Context, var mListener: DetailUseCaseListener?) : DetailManager {

    companion object {
        private val TAG = DetailManager::class.java.simpleName
        /**
         * Used as the episodeId when no episode from the detailed season is known.
         */
        private val UNDEFINED = -1
    }

    /**
     * Both details are written only by their setters and read when choosing the current episode,
     * so they must be set before setCurrentEpisode or processCurrentEpisode runs.
     */
    private var mSeasonDetail: ItaasVodCatalogItem? = null
    private var mEpisodeDetail: ItaasVodCatalogItem? = null

    override fun getMoviePid(contentId: Long) {
        val gvpConfig = PayTVConfiguration.getInstance().gvpConfig ?: run {
            mListener?.onMovieFailed()
            return
        }

        val request = MoviePidRequest(gvpConfig, contentId)
        // TimeUnit.HOURS.toMillis(3) gives 10,800,000, the same value every request here passes.
        GVPClient.execute(request, MoviePidRequestListener(this), TimeUnit.HOURS.toMillis(3))
    }

    override fun getEpisodes(season: ItaasSeason) {
        // The public entry point carries no current episode to the episodes listener.
        getEpisodes(season, null)
    }

    private fun getSeasons(simpleItem: ItaasVodCatalogItem, currentEpisode: CurrentEpisode?) {
        val gvpConfig = PayTVConfiguration.getInstance().gvpConfig ?: run {
            mListener?.onEpisodesFailed()
            return
        }

        val request = SeasonsRequest(gvpConfig, simpleItem.id, CacheMode.DEFAULT)

        GVPClient.executePaginated(request, TimeUnit.HOURS.toMillis(3), true,
                SeasonsRequestListener(this, currentEpisode))
    }

    fun getEpisodes(season: ItaasSeason, currentEpisode: CurrentEpisode?) {
        val gvpConfig = PayTVConfiguration.getInstance().gvpConfig ?: run {
            mListener?.onEpisodesFailed()
            return
        }

        val request = EpisodesRequest(gvpConfig, season.id, CacheMode.DEFAULT)

        GVPClient.executePaginated(request, TimeUnit.HOURS.toMillis(3), true,
                EpisodesRequestListener(this, season, currentEpisode))
    }

    fun getMovie(contentPid: String) {
        val gvpConfig = PayTVConfiguration.getInstance().gvpConfig ?: run {
            mListener?.onMovieFailed()
            return
        }

        // The movie request takes a list, so the single pid is wrapped in a one-element list.
        val request = MovieRequest(gvpConfig, ArrayList<String>().apply { add(contentPid) })
        GVPClient.execute(request, MovieRequestListener(this), TimeUnit.HOURS.toMillis(3))
    }

    fun getMovieRelatedContents(simpleItem: ItaasVodCatalogItem) {
        val contentPids = ArrayList<String>()
        contentPids.add(simpleItem.pid)

        val gvpConfig = PayTVConfiguration.getInstance().gvpConfig ?: run {
            mListener?.onMovieFailed()
            return
        }

        val request = RelatedContentsRequest.create(gvpConfig, contentPids)
        GVPClient.executePaginated(request, TimeUnit.HOURS.toMillis(3), true,
                MovieRelatedContentsListener(this, simpleItem))
    }

    fun setCurrentEpisode(simpleItem: ItaasVodCatalogItem) {
        val episodeDetail = mEpisodeDetail
        // Without an episode detail, the user's current episodes are fetched; otherwise a
        // CurrentEpisode is built straight from that detail's series, season and own id.
        if (episodeDetail == null) {
            CurrentEpisodesFetcher.fetch(context, UserCurrentEpisodesAdapter(this, simpleItem))
        } else {
            val currentEpisode = CurrentEpisode().apply {
                seriesId = episodeDetail.seriesId
                seasonId = episodeDetail.seasonId
                episodeId = episodeDetail.id
            }

            getSeasons(simpleItem, currentEpisode)
        }
    }

    fun setEpisodeDetail(episode: ItaasVodCatalogItem?) {
        mEpisodeDetail = episode
    }

    fun setSeasonDetail(season: ItaasVodCatalogItem?) {
        mSeasonDetail = season
    }

    fun processCurrentEpisode(simpleItem: ItaasVodCatalogItem, currentEpisodes: List<CurrentEpisode>?) {
        // This is null when the list is null or when no entry's seriesId equals the item's id.
        val currentEpisodeForUser = currentEpisodes?.firstOrNull { simpleItem.id == it.seriesId }

        val seasonDetail = mSeasonDetail
        // With a season detail, the result is pinned to that season; for example, season 5 with
        // the user at season 5 episode 42 gives episode 42, while the user at season 3, or no
        // entry at all, gives -1.
        if (null != seasonDetail) {

            val currentEpisode = CurrentEpisode().apply {
                seriesId = seasonDetail.seriesId
                seasonId = seasonDetail.id
                // Inside run, seasonId and episodeId refer to the user's entry. Its episode is
                // kept only when its season is seasonDetail itself; otherwise it becomes
                // UNDEFINED (-1).
                episodeId = currentEpisodeForUser?.run {
                    if (seasonId == seasonDetail.id) episodeId else UNDEFINED.toLong()
                } ?: kotlin.run {
                    UNDEFINED.toLong()
                }
            }
            getSeasons(simpleItem, currentEpisode)
        } else {
            // Without a season detail, the user's entry is passed on unchanged, including null.
            getSeasons(simpleItem, currentEpisodeForUser)
        }
    }

    fun getEpisodesRelatedContents(season: ItaasSeason?, episodeList: List<EpisodeEntry>, currentEpisode: CurrentEpisode?) {
        val contentPids = ArrayList<String>()
        // The pids of all episodes come first, then the season pid if there is one, so two
        // episodes plus a season give three pids.
        contentPids.addAll(episodeList.map { it.episode.pid })

        season?.pid?.run {
            contentPids.add(this)
        }

        val gvpConfig = PayTVConfiguration.getInstance().gvpConfig ?: run {
            mListener?.onMovieFailed()
            return
        }

        val request = RelatedContentsRequest.create(gvpConfig, contentPids)
        GVPClient.executePaginated(request, TimeUnit.HOURS.toMillis(3), true,
                RelatedContentsRequestListener(this, episodeList, season, currentEpisode))
    }
}
