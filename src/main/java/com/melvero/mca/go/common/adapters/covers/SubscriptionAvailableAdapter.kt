/*
 * Lists subscriptions that can be bought, each as a row with image, upselling icon, name,
 * description, price, tax text and a purchase button. getViewHolderItem builds the same holder
 * type for every row from one layout, and onCustomBindViewHolder fills it from the
 * SubscriptionBean at that position. The purchase button gets its own
 * SubscriptionAvailableClickListener, separate from the row's click handler.
 */
package com.melvero.mca.go.common.adapters.covers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.melvero.mca.go.bus.dispatchers.NavigationDispatcher
import com.melvero.mca.go.common.widgets.CommercializationIconView
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.common.widgets.layouts.SubscriptionButtonLayout
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.go.subscriptions.beans.SubscriptionBean

import mx.movistar.go.R

class SubscriptionAvailableAdapter(context: Context?) : CoverAdapter<SubscriptionBean>(context) {

    override fun onCustomBindViewHolder(holder: CoverViewHolder, position: Int) {
        // Nothing is bound when there is no item at this position or the holder is of another
        // type.
        val subscription = getItem(position) ?: return
        val availableHolder = holder as? SubscriptionAvailableCoverViewHolder ?: return

        // Each view is cleared before it is filled, so nothing from the row this holder showed
        // before carries over.
        availableHolder.itemView.findViewById<CoverImageView>(R.id.image_item_subscription_available).reset()
        availableHolder.itemView.findViewById<CommercializationIconView>(R.id.image_commercialization_icon).reset()
        availableHolder.itemView.findViewById<DecoratorTextView>(R.id.text_item_subscription_available_name).text = ""
        availableHolder.itemView.findViewById<DecoratorTextView>(R.id.text_item_subscription_available_description).text = ""
        availableHolder.itemView.findViewById<DecoratorTextView>(R.id.text_item_subscription_available_price).text = ""
        availableHolder.itemView.findViewById<DecoratorTextView>(R.id.text_item_subscription_available_recurrence_taxes).text = ""

        availableHolder.itemView.findViewById<CoverImageView>(R.id.image_item_subscription_available).setImage(subscription, coverWidth)
        availableHolder.itemView.findViewById<CommercializationIconView>(R.id.image_commercialization_icon).setUpsellingIcon()
        availableHolder.itemView.findViewById<DecoratorTextView>(R.id.text_item_subscription_available_name).text = subscription.name
        availableHolder.itemView.findViewById<DecoratorTextView>(R.id.text_item_subscription_available_description).text = subscription.description
        availableHolder.itemView.findViewById<DecoratorTextView>(R.id.text_item_subscription_available_price).text = subscription.price
        // With non-empty taxes the text is a leading space, the taxes value, then the localized
        // taxes label in brackets, e.g. taxes "16%" gives " 16% (" plus the label plus ")"; empty
        // taxes give an empty string.
        availableHolder.itemView.findViewById<DecoratorTextView>(R.id.text_item_subscription_available_recurrence_taxes).text = if (subscription.taxes.length > 0) {
            " " + subscription.taxes + " (" + availableHolder.itemView.context.resources.getString(R.string.taxes) + ")"
        } else {
            ""
        }

        // The row opens the subscription's detail.
        availableHolder.itemView.setOnClickListener { NavigationDispatcher.openSubscription(subscription.id) }
        // The button's text, primary style, enabled state and listener are all set on every bind,
        // so a reused holder cannot keep older values.
        availableHolder.itemView.findViewById<SubscriptionButtonLayout>(R.id.button_item_subscription_purchase).apply {
            setText(R.string.subscriptions_available_subscription_purchase)
            setPrimaryButton(true)
            isEnabled = true
            setOnClickListener(SubscriptionAvailableClickListener(subscription))
        }
    }

    /**
     * The viewType is ignored, since getViewType returns one value for every position; the view is
     * inflated without being attached to parent.
     */
    override fun getViewHolderItem(viewType: Int, inflater: LayoutInflater, parent: ViewGroup): CoverViewHolder {

        val convertView = inflater.inflate(R.layout.item_subscription_available, parent, false)

        return SubscriptionAvailableCoverViewHolder(convertView)
    }

    override fun getViewType(position: Int): Int {
        // All items share the subscription cover view type
        return 10
    }
}
