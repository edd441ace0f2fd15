package com.melvero.mca.go.detail;

import com.melvero.mca.go.detail.buttons.listeners.ButtonCountListener;

final class LayoutManagerListenerTwo implements ButtonCountListener
{
	final VodDetailFragment owner;
	
	LayoutManagerListenerTwo(final VodDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onDisplayableButtons(final int displayable)
	{
		// Same as LayoutManagerListener: the layout follows the tablet flag and displayable count.
		owner.buttonsView.setLayoutManager(owner.isTablet, displayable);
	}
}
