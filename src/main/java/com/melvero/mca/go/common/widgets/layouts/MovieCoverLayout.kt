package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.gvpclient.model.Subscription
import com.melvero.mca.gvpclient.model.interfaces.VoDItem

/**
 * The cover of a catalogue item in a list row; its background shows while there is no image.
 */
class MovieCoverLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val image = CoverImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    fun clear() = image.reset()

    fun loadCover(item: VoDItem?, width: Int, height: Int, subscriptions: List<Subscription>?) {
        item?.coverUrl?.let { image.loadImage(it, width) }
    }
}
