package com.melvero.mca.go.common.widgets

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.View
import mx.movistar.go.R

/**
 * The icon that tells how an item is sold; hidden until one is set.
 */
class CommercializationIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    fun reset() {
        setImageDrawable(null)
        visibility = View.GONE
    }

    /** Offered for purchase. */
    fun setUpsellingIcon() {
        setImageResource(R.drawable.ic_subscriptions)
        visibility = View.VISIBLE
    }
}
