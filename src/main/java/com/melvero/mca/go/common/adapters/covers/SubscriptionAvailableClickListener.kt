package com.melvero.mca.go.common.adapters.covers

import android.view.View
import com.melvero.mca.go.common.dialogs.DialogHelper
import com.melvero.mca.go.subscriptions.beans.SubscriptionBean
import mx.movistar.go.R

/**
 * Purchase of an available subscription. Billing is a stand-in that answers unpaid: the user is
 * told the subscription was not bought, and what the user holds stays as the server has it.
 */
class SubscriptionAvailableClickListener(private val subscription: SubscriptionBean) : View.OnClickListener {
    override fun onClick(v: View) {
        DialogHelper.showSimpleDialog(v.context, R.string.detail_error_dialog_title,
                v.context.getString(R.string.subscriptions_purchase_unpaid, subscription.name), false)
    }
}
