/*
 * Forwards a subscription button click to the screen's subscription action; it appears only for
 * unsubscribed channels with subscription offers.
 */
package com.melvero.mca.go.detail.buttons;

import android.view.View;

final class SubscriptionClickListener implements View.OnClickListener {

	final DetailButtonAdapter adapter;
	
	SubscriptionClickListener(DetailButtonAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.actions.onSubscriptionClick();
	}

}
