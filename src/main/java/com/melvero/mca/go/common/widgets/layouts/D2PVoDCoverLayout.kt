/*
 * Shows a download's portrait cover at a width set beforehand: setSize stores it and sizes the
 * image view, and the shorter setView passes it on, so setSize must come first or width 0 is used.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import com.melvero.mca.go.analytics.types.CoverConfig
import com.melvero.mca.go.common.adapters.covers.CoverPresenter
import com.melvero.mca.go.common.model.VoDPlayableItem
import mx.movistar.go.R

/**
 * The portrait cover of a download, at the width the grid gives it.
 */
class D2PVoDCoverLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : D2PLandscapeCoverLayout(context, attrs) {

    private var width = 0

    fun setSize(width: Int) {
        this.width = width
        findViewById<android.view.View>(R.id.image_cover_d2p).layoutParams.width = width
    }

    fun setView(item: VoDPlayableItem, listener: CoverPresenter?, position: Int, config: CoverConfig) =
            setView(item, width, listener, position, config)

    /**
     * Portrait only, with no landscape fallback.
     */
    override fun coverUrl(item: VoDPlayableItem): String? = item.portraitCoverImageUrl
}
