package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.gvpclient.model.UserRight;

/**
 * Listener para el clic sobre el "en suscripción".
 */
final class RightClickListener implements View.OnClickListener
{
	/** Dato de la suscripción. */
	final UserRight right;
	
	/** Fragment que implementa el listener. */
	final SubscriptionDetailFragment owner;
	
	RightClickListener(final SubscriptionDetailFragment owner, final UserRight right) 
	{
		this.owner = owner;
		this.right = right;
	}
	
	@Override
	public final void onClick(final View v)
	{
		// Each view gets its own listener holding the UserRight it was built with; a click
		// forwards that right.
		owner.cancelSubscription(right);
	}
}
