package com.melvero.mca.go.subscriptions.fragments

import com.melvero.mca.go.subscriptions.beans.SubscriptionBean

/**
 * The two lists of the subscriptions screen.
 */
data class SubscriptionsData(val userSubscriptions: List<SubscriptionBean>, val availableSubscriptions: List<SubscriptionBean>)
