/*
 * Binds a video-on-demand item into the portrait cover layout with the id widget_cover_vod,
 * handing reset, full binding and D2P binding to that layout. The width reaches the layout only
 * through reset, since setView does not pass it on. Each binding path stores the item's download
 * content id first.
 */
package com.melvero.mca.go.common.adapters.covers

import android.view.View
import com.melvero.mca.go.analytics.types.CoverConfig
import com.melvero.mca.go.common.model.VoDPlayableItem
import com.melvero.mca.go.common.widgets.layouts.D2PVoDCoverLayout
import mx.movistar.go.R

class D2PPortraitCoverViewHolder : CoverViewHolder, D2PCoverViewHolder
{
	//region LIFECYCLE

	constructor(itemView: View) : super(itemView)

	//endregion

	//region CoverViewHolder

	override fun reset(width: Int)
	{
		val lyoCover = itemView.findViewById<D2PVoDCoverLayout>(R.id.widget_cover_vod)
		lyoCover.reset()
		// This is the only place this holder gives the cover width to the layout.
		lyoCover.setSize(width)
	}

	override fun setView(item: VoDPlayableItem, width: Int, listener: CoverPresenter?, position: Int, config: CoverConfig)
	{
		mContentId = item.getDownloadDetails()?.contentId

		itemView.findViewById<D2PVoDCoverLayout>(R.id.widget_cover_vod).setView(item, listener, position, config)
	}

	// endregion

	//region D2PCoverViewHolder

	override fun setD2PView(vod: VoDPlayableItem) {

		// Replaces any id stored by setView, and becomes null when the item has no download
		// details.
		mContentId = vod.getDownloadDetails()?.contentId

		itemView.findViewById<D2PVoDCoverLayout>(R.id.widget_cover_vod).setD2PView(vod)
	}

	private var mContentId: String? = null

	//endregion
}
