package com.melvero.mca.go.detail.buttons;

import android.view.View;

/**
 * The subscription button of a live detail, in its own layout.
 */
final class SubscriptionViewHolder extends ButtonViewHolder {

    SubscriptionViewHolder(DetailButtonAdapter adapter, View view) {
        super(adapter, view);
    }
}
