package com.melvero.mca.go.detail.managers.subscription.listeners

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription
import com.melvero.mca.gvpclient.model.type.UserType

/**
 * Hears the catalogue's subscriptions, with the kind of user they are priced for.
 */
interface AllSubscriptionsListener {
    fun onAllSubscriptionError()

    fun onAllSubscriptionSuccess(allSubscriptionsItaas: MutableList<ItaasSubscription>?, userType: UserType)
}
