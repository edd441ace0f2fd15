/*
 * Forwards a click on the play-channel button, shown for upcoming programs, to the screen's play
 * action.
 */
package com.melvero.mca.go.detail.buttons;

import android.view.View;

final class PlayChannelClickListener implements View.OnClickListener {

	final DetailButtonAdapter adapter;
	
	PlayChannelClickListener(DetailButtonAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.actions.onPlayClick();		
	}

}
