/*
 * Lifecycle hook for a SubscriptionDetailFragment: pausing does nothing, while each resume
 * rechecks the external subscription and, when the fragment's subscription is an Amazon one, shows
 * the Amazon flow in its activity.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.amazon.AmazonDelegate;
import com.melvero.mca.go.common.activities.lifecycle.UnderlayingFragment;

/**
 * Listener que revisa la suscripción externa al reanudarse.
 */
final class ResumeCallback implements UnderlayingFragment
{	
	/** Fragment que implementa el listener. */
	final SubscriptionDetailFragment owner;
	
	ResumeCallback(final SubscriptionDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onResume()
	{
		owner.checkExternalSubscription();
		// The Amazon check runs only after checkExternalSubscription on each resume.
		if (AmazonDelegate.INSTANCE.isAmazonSubscription(owner.subscription)) {
			AmazonDelegate.INSTANCE.showAmazonFlow(owner.getActivity(), "NO_REDIRECT", true);
		}
	}
	
	@Override
	public final void onPause()
	{
	}
}
