package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.widget.TextView
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType
import mx.movistar.go.R

/**
 * A warning label of a detail screen; each set* call shows it with its message.
 */
class LabelDetailLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    fun setSize(width: Int) {
        layoutParams = (layoutParams ?: android.view.ViewGroup.LayoutParams(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)).also { it.width = width }
    }

    fun setAmazonSubscription() = setMessage(context.getString(R.string.subscription_detail_amazon))

    /** A held subscription that is not active: pending, or cancelled and active until the date (s). */
    fun setSubscriptionCancelling(status: PurchaseStatusType, expirationDate: Long) = setMessage(
            if (status == PurchaseStatusType.CANCELLING)
                context.getString(R.string.subscription_detail_cancelling, DateFormat.getDateFormat(context).format(expirationDate * 1000))
            else context.getString(R.string.subscription_detail_pending))

    fun setSubscriptionNotAffordable() = setMessage(context.getString(R.string.subscription_detail_not_affordable))

    fun setMessage(message: String) {
        text = message
        visibility = VISIBLE
    }
}
