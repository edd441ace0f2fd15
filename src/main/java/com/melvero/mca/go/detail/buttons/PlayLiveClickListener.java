/*
 * Forwards a click on the live play button to the same play action the play-channel button uses.
 */
package com.melvero.mca.go.detail.buttons;

import android.view.View;

final class PlayLiveClickListener implements View.OnClickListener {

	final DetailButtonAdapter adapter;
	
	PlayLiveClickListener(DetailButtonAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.actions.onPlayClick();		
	}

}
