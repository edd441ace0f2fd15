/*
 * Forwards a Share click to the screen's share action; Share ends each non-empty button list the
 * adapter builds.
 */
package com.melvero.mca.go.detail.buttons;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {

	final DetailButtonAdapter adapter;
	
	ShareClickListener(DetailButtonAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.actions.onShareClick();
	}

}
