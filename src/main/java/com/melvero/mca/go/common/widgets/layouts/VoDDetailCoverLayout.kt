/*
 * Builds itself without inflating a layout: a white title pinned to the bottom over a solid dark
 * background, sized by setSize and filled by setView, which reads only the item's title.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.melvero.mca.gvpclient.model.Subscription
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem
import mx.movistar.go.R

/**
 * The cover of a VoD detail, at the top of the screen: the content's title over a plain
 * placeholder for its art.
 */
class VoDDetailCoverLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val title = TextView(context).also {
        // The id lets other code find the title with findViewById.
        it.id = R.id.text_title_vod_detail
        it.gravity = Gravity.BOTTOM
        it.setTextColor(0xFFFFFFFF.toInt())
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    init {
        setBackgroundColor(0xFF37474F.toInt())
    }

    fun setSize(width: Int, height: Int) {
        // Without layout params yet, new ones are made; otherwise the old ones are changed, and
        // assigning them again makes the view lay out at the new size.
        layoutParams = (layoutParams ?: LayoutParams(width, height)).also {
            it.width = width
            it.height = height
        }
    }

    fun setView(item: ItaasVodCatalogItem, width: Int, detail: Boolean, subscriptions: List<Subscription>?) {
        title.text = item.title
    }
}
