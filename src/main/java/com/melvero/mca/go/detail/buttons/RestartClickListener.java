/*
 * Forwards a Restart click to the screen's restart action; the button appears only after
 * AdvancedTV reports enabled.
 */
package com.melvero.mca.go.detail.buttons;

import android.view.View;

final class RestartClickListener implements View.OnClickListener {

	final DetailButtonAdapter adapter;

	RestartClickListener(DetailButtonAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.actions.onRestartClick();		
	}

}
