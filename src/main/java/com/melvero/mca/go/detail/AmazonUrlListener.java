/*
 * Opens the Amazon view in the owning VodDetailFragment's context once an external catch-up URL
 * lookup ends, passing the received URL on success and null on error.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.amazon.AmazonDelegate;
import com.melvero.mca.go.externalcatchup.listeners.ExternalCatchupUrlListener;

final class AmazonUrlListener implements ExternalCatchupUrlListener
{
	final VodDetailFragment owner;
	
	AmazonUrlListener(final VodDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onExternalCatchupUrlSuccess(String url)
	{
		AmazonDelegate.INSTANCE.showAmazonView(owner.getContext(), url);
	}
	
	@Override
	public final void onExternalCatchupUrlError()
	{
		AmazonDelegate.INSTANCE.showAmazonView(owner.getContext(), null);
	}
}
