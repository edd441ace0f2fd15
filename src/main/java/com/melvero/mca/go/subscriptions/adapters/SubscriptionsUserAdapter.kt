/*
 * Binds each SubscriptionBean to a row layout, showing its name. A click sends the bean's id to
 * the navigation dispatcher.
 */
package com.melvero.mca.go.subscriptions.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvero.mca.go.bus.dispatchers.NavigationDispatcher
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.go.subscriptions.beans.SubscriptionBean
import mx.movistar.go.R

/**
 * The user's subscriptions, one row with the name each; a row opens the subscription's detail.
 */
class SubscriptionsUserAdapter : RecyclerView.Adapter<SubscriptionsUserAdapter.ViewHolder>() {

    /**
     * Assigning a new list does not refresh the rows by itself; a notify call must follow it.
     */
    var subscriptions: List<SubscriptionBean> = emptyList()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount() = subscriptions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_user, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<DecoratorTextView>(R.id.text_item_subscription_user_name).text = subscriptions[position].name
        // The id is captured at bind time, so the click opens the subscription this row showed
        // when it was last bound.
        val id = subscriptions[position].id
        holder.itemView.setOnClickListener { NavigationDispatcher.openSubscription(id) }
    }
}
