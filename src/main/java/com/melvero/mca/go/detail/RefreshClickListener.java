package com.melvero.mca.go.detail;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener
{
	final SubscriptionDetailFragment owner; 
  	
	RefreshClickListener(final SubscriptionDetailFragment parent)
	{
		owner = parent;
	}
	
	@Override
	public final void onClick(final View v)
	{
		// Any click re-requests the Amazon subscription; the clicked view is not used.
		owner.joinNetflix();
	}
}
