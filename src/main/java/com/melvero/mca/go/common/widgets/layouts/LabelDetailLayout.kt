package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.melvero.mca.go.common.model.VoDPlayableItem
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType
import com.melvero.mca.go.utils.toReadableDate
import mx.movistar.go.R

/**
 * A label of a detail (expiry, a purchase or playback that isn't possible, the cast device, the
 * subscriptions that include the content); shown only with a message.
 */
class LabelDetailLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    fun setSize(width: Int) {
        layoutParams = (layoutParams ?: android.view.ViewGroup.LayoutParams(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)).also { it.width = width }
    }

    fun setMessage(message: String?) {
        text = message
        visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The end of the user's right to the item, when it ends. */
    fun setExpiration(item: VoDPlayableItem) =
            setMessage(if (item.expirationDate > 0) context.getString(R.string.detail_expiration_date, item.expirationDate.toReadableDate()) else null)

    fun setChromeCastInfo(info: String) = setMessage(info)

    fun setBlockTVOD() = setMessage(context.getString(R.string.detail_block_tvod))

    fun setPurchaseNotAvailable() = setMessage(context.getString(R.string.detail_purchase_not_available))

    fun setPlaybackNotAvailable() = setMessage(context.getString(R.string.detail_playback_not_available))

    fun setUpsellingUnderSubscriptionLabel() = setMessage(context.getString(R.string.detail_upselling_under_subscription))

    fun setUpsellingInfo(subscriptions: List<ItaasSubscription>?) =
            setMessage(if (subscriptions.isNullOrEmpty()) null else context.getString(R.string.detail_upselling_info, subscriptions.joinToString { it.title }))

    fun setAmazonSubscription() = setMessage(context.getString(R.string.subscription_detail_amazon))

    /** A held subscription that is not active: pending, or cancelled and active until the date (s). */
    fun setSubscriptionCancelling(status: PurchaseStatusType, expirationDate: Long) = setMessage(
            if (status == PurchaseStatusType.CANCELLING) context.getString(R.string.subscription_detail_cancelling, expirationDate.toReadableDate())
            else context.getString(R.string.subscription_detail_pending))

    fun setSubscriptionNotAffordable() = setMessage(context.getString(R.string.subscription_detail_not_affordable))
}
