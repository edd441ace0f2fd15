package com.melvero.mca.go.subscriptions.beans

/**
 * A subscription as the subscriptions screen shows it; taxes is the text the price line ends
 * with (its recurrence), before the taxes label.
 */
data class SubscriptionBean(val id: Long, val name: String?, val imageUrl: String, val description: String?,
                            val price: String, val taxes: String)
