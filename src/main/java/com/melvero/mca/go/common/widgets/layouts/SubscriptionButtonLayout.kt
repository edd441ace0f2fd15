package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet

/**
 * The button of a subscription offer.
 */
class SubscriptionButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ButtonLayout(context, attrs)
