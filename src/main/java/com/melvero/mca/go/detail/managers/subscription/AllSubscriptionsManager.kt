/*
 * Queues listeners for the catalogue's subscription list and answers all of them at once. Each
 * request adds its listener and asks for a session; the list is then fetched with an hour's cache,
 * and the user is loaded so the answer carries the user's type. A failure at any step, whether
 * session, list or user, reaches every waiting listener as an error.
 */
package com.melvero.mca.go.detail.managers.subscription

import android.app.Activity
import com.melvero.mca.go.application.PayTVApplication
import com.melvero.mca.go.detail.managers.subscription.listeners.AllSubscriptionsListener
import com.melvero.mca.go.loaders.ConfigLoader
import com.melvero.mca.go.user.listeners.UserCallback
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionCallback
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription
import com.melvero.mca.gvpclient.net.Callback
import com.melvero.mca.gvpclient.net.request.subscription.SubscriptionListRequest
import com.melvero.mca.gvpclient.throwables.api.ApiException
import com.octo.android.robospice.persistence.DurationInMillis

/**
 * Loads every subscription of the catalogue, and the user whose type picks their prices, for the
 * listeners waiting; each listener hears one answer.
 */
object AllSubscriptionsManager : SessionCallback {
    /**
     * Listeners waiting for an answer, shared by every caller of this object.
     */
    private val listeners = mutableListOf<AllSubscriptionsListener>()

    fun requestAllSubscriptions(activity: Activity?, listener: AllSubscriptionsListener) {
        listeners.add(listener)
        GVPClient.getSession(activity, this)
    }

    override fun onSessionReady(session: GvpSession) {
        GVPClient.execute(SubscriptionListRequest(session), object : Callback<List<ItaasSubscription>>() {
            override fun onSuccess(result: List<ItaasSubscription>?) {
                ConfigLoader.getInstance(PayTVApplication.getContext()).load(object : UserCallback {
                    override fun onUserLoaded(user: User) {
                        answer { it.onAllSubscriptionSuccess(result?.toMutableList(), user.getUserType()) }
                    }

                    override fun onUserError(error: ApiException) = onSessionError(error)
                })
            }

            override fun onFailure(e: ApiException) = onSessionError(e)
        }, DurationInMillis.ONE_HOUR)
    }

    override fun onSessionError(e: ApiException) = answer { it.onAllSubscriptionError() }

    private fun answer(call: (AllSubscriptionsListener) -> Unit) {
        // Copies and then clears before calling, so each waiting listener hears exactly one
        // answer. A listener that asks again from inside its callback is added to the cleared list
        // and waits for the next answer instead of being dropped.
        val waiting = listeners.toList()
        listeners.clear()
        waiting.forEach(call)
    }
}
