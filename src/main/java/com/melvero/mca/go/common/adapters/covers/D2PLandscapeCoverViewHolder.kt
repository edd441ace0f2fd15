/*
 * Binds a video-on-demand item into the landscape cover layout with the id widget_cover_landscape,
 * handing reset, full binding and D2P binding to that layout. Both binding paths first store the
 * item's download content id, which is null when the item has no download details.
 */
package com.melvero.mca.go.common.adapters.covers

import android.view.View
import com.melvero.mca.go.analytics.types.CoverConfig
import com.melvero.mca.go.common.model.VoDPlayableItem
import com.melvero.mca.go.common.widgets.layouts.D2PLandscapeCoverLayout
import mx.movistar.go.R

class D2PLandscapeCoverViewHolder: CoverViewHolder, D2PCoverViewHolder
{
	//region LIFECYCLE

	constructor(itemView: View) : super(itemView)

	//endregion

	//region CoverViewHolder

	override fun reset(width: Int)
	{
		// The width argument is ignored here because the layout's reset takes none.
		itemView.findViewById<D2PLandscapeCoverLayout>(R.id.widget_cover_landscape).reset()
	}

	override fun setView(item: VoDPlayableItem, width: Int, listener: CoverPresenter?, position: Int, config: CoverConfig)
	{
		mContentId = item.getDownloadDetails()?.contentId

		// Width is passed on here, whereas the portrait holder sizes its layout during reset.
		itemView.findViewById<D2PLandscapeCoverLayout>(R.id.widget_cover_landscape).setView(item, width, listener, position, config)
	}

	// endregion

	//region D2PCoverViewHolder

	override fun setD2PView(vod: VoDPlayableItem) {
		mContentId = vod.getDownloadDetails()?.contentId

		itemView.findViewById<D2PLandscapeCoverLayout>(R.id.widget_cover_landscape).setD2PView(vod)
	}

	private var mContentId: String? = null

	// endregion
}
