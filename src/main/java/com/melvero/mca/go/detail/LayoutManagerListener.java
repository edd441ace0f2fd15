package com.melvero.mca.go.detail;

import com.melvero.mca.go.detail.buttons.listeners.ButtonCountListener;

/**
 * Listener que ajusta el layout de los botones según el número de botones visibles.
 */
final class LayoutManagerListener implements ButtonCountListener
{
	final VodDetailFragment owner;
	
	LayoutManagerListener(final VodDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onDisplayableButtons(final int displayable)
	{
		// Runs on every count change; the layout depends on both the tablet flag and the visible
		// count.
		owner.buttonsView.setLayoutManager(owner.isTablet, displayable);
	}
}
