package com.melvero.mca.go.detail;

import com.melvero.mca.go.detail.buttons.listeners.ButtonCountListener;

final class LayoutManagerListenerThree implements ButtonCountListener
{
	final VodDetailFragment owner;
	
	LayoutManagerListenerThree(final VodDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onDisplayableButtons(final int displayable)
	{
		// Same as LayoutManagerListener: each count change re-applies the buttons layout.
		owner.buttonsView.setLayoutManager(owner.isTablet, displayable);
	}
}
