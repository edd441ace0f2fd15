package com.melvero.mca.go.detail;

import com.melvero.mca.go.detail.buttons.listeners.ButtonCountListener;

final class LayoutManagerListenerFour implements ButtonCountListener
{
	final VodDetailFragment owner;
	
	LayoutManagerListenerFour(final VodDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onDisplayableButtons(final int displayable)
	{
		// Same as LayoutManagerListener: the layout depends on isTablet and displayable.
		owner.buttonsView.setLayoutManager(owner.isTablet, displayable);
	}
}
