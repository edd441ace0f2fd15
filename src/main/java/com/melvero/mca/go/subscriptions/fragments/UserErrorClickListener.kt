package com.melvero.mca.go.subscriptions.fragments

import android.view.View

/**
 * Retry of the user's subscriptions: both lists load again.
 */
class UserErrorClickListener(private val fragment: SubscriptionsFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.loadData()
}
