/*
 * Forwards a REC button click to the screen's record action; the adapter's updateRecButton sets
 * the label.
 */
package com.melvero.mca.go.detail.buttons;

import android.view.View;

final class RecClickListener implements View.OnClickListener {

	final DetailButtonAdapter adapter;
	
	RecClickListener(DetailButtonAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.actions.onRecClick();
	}

}
