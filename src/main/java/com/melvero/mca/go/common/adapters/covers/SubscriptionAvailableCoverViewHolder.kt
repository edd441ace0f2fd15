/*
 * Holds one subscription-available row view for SubscriptionAvailableAdapter.
 */
package com.melvero.mca.go.common.adapters.covers

import android.view.View

class SubscriptionAvailableCoverViewHolder(itemView: View) : CoverAdapter.CoverViewHolder(itemView)
