package com.melvero.mca.go.common.adapters.covers

import com.melvero.mca.go.analytics.types.CoverConfig
import com.melvero.mca.go.common.model.VoDPlayableItem

/**
 * A row of the downloads: its cover, bound in full or only in its download state.
 */
interface D2PCoverViewHolder {
    fun reset(width: Int)

    fun setView(item: VoDPlayableItem, width: Int, listener: CoverPresenter?, position: Int, config: CoverConfig)

    fun setD2PView(vod: VoDPlayableItem)

    fun bindItem(item: VoDPlayableItem, width: Int, listener: D2PVoDDetailListener?, position: Int, config: CoverConfig) {
        reset(width)
        setView(item, width, listener, position, config)
        setD2PView(item)
    }

    fun updateItem(item: VoDPlayableItem) = setD2PView(item)
}
