package com.melvero.mca.go.subscriptions.fragments

import android.view.View

/**
 * Retry of the available subscriptions: both lists load again.
 */
class AvailableErrorClickListener(private val fragment: SubscriptionsFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.loadData()
}
