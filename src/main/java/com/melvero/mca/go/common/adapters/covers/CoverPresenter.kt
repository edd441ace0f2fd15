package com.melvero.mca.go.common.adapters.covers

import com.melvero.mca.go.common.model.VoDPlayableItem

/**
 * What a download's cover does when tapped.
 */
interface CoverPresenter {
    /** Plays the downloaded copy. */
    fun onPlay(item: VoDPlayableItem)

    /** Renews the download's expired licence. */
    fun onRenew(item: VoDPlayableItem)
}
