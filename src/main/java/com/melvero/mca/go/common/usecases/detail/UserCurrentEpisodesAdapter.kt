/*
 * Forwards the user's current-episodes callbacks to manager.processCurrentEpisode for the item
 * fixed at construction. On failure it passes null in place of a list, so that parameter takes
 * null to mean no current episodes are known.
 */
package com.melvero.mca.go.common.usecases.detail

import com.melvero.mca.go.user.listeners.UserCurrentEpisodesListener
import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem

internal class UserCurrentEpisodesAdapter(private val manager: DetailManagerImpl, // Non-null
                                          private val item: ItaasVodCatalogItem ) : UserCurrentEpisodesListener {

    override fun onUserCurrentEpisodesFailed() {
        manager.processCurrentEpisode(item, null)
    }

    override fun onUserCurrentEpisodesSuccess(currentEpisodeList: List<CurrentEpisode>) {
        manager.processCurrentEpisode(item, currentEpisodeList)
    }
}
