package com.melvero.mca.go.detail;

import android.view.View;

final class JoinNetflixClickListener implements View.OnClickListener
{
	final SubscriptionDetailFragment owner; 
  	
	JoinNetflixClickListener(final SubscriptionDetailFragment parent)
	{
		owner = parent;
	}
	
	@Override
	public final void onClick(final View v)
	{
		// Any click opens Netflix; the clicked view is not used.
		owner.joinNetflix();
	}
}
