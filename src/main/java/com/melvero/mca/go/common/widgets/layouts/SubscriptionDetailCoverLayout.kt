package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.melvero.mca.go.common.widgets.CommercializationIconView
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription
import mx.movistar.go.R

/**
 * The cover of a subscription's detail: its banner, and over it the price, its period and the
 * taxes label with the upselling icon.
 */
class SubscriptionDetailCoverLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_cover_subscription_detail, this, true)
    }

    private val image: CoverImageView = findViewById(R.id.image_cover_subscription_detail)
    @JvmField val priceText: TextView = findViewById(R.id.price_cover_subscription_detail)
    @JvmField val periodText: TextView = findViewById(R.id.period_cover_subscription_detail)
    @JvmField val taxesText: TextView = findViewById(R.id.taxes_cover_subscription_detail)
    @JvmField val upsellingIcon: CommercializationIconView = findViewById(R.id.upselling_cover_subscription_detail)

    fun setSize(width: Int, height: Int) {
        layoutParams = (layoutParams ?: LayoutParams(width, height)).also {
            it.width = width
            it.height = height
        }
    }

    /** The subscription's first banner at that width; with [clear], the last one goes first. */
    fun setView(subscription: ItaasSubscription, width: Int, clear: Boolean) {
        if (clear) image.reset()
        image.loadImage(subscription.images?.banners?.getOrNull(0)?.url, width)
    }
}
