/*
 * Loads a network image into itself through Glide, asking ImageUrlHelper for the URL at the given
 * width; reset cancels any pending load and empties the view for reuse.
 */
package com.melvero.mca.go.common.widgets.images.networkimages.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.melvero.mca.go.subscriptions.beans.SubscriptionBean
import com.melvero.mca.gvpclient.utils.ImageUrlHelper

/**
 * An image loaded from the network, asked at the width it is shown.
 */
class CoverImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    fun loadImage(url: String?, width: Int) {
        Glide.with(this).load(ImageUrlHelper.getImageUrl(url, width, 0)).into(this)
    }

    fun setImage(subscription: SubscriptionBean, width: Int) = loadImage(subscription.imageUrl, width)

    fun reset() {
        // Clearing the request before removing the drawable keeps a late load from filling the
        // view again.
        Glide.with(this).clear(this)
        setImageDrawable(null)
    }
}
