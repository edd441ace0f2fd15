/*
 * Loads user rights and subscriptions for a VodDetailFragment before its content. Each outcome
 * first unregisters this listener from ResourceCleaner, then fills the fragment's userRights and
 * subscriptions lists, and finally requests the content for the fragment's itemId.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.managers.ResourceCleaner;
import com.melvero.mca.gvpclient.managers.listeners.UserRightsListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener para carga de derechos y subscripciones.
 */
final class UserRightsLoader implements UserRightsListener
{
	/** Fragment que implementa el listener. */
	final VodDetailFragment owner;
	
	UserRightsLoader(final VodDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onUserRightsCompleted(final List<UserRight> userRights, final List<Subscription> subscriptions)
	{
		ResourceCleaner.removeListener(this);
		// Existing lists are emptied and refilled in place rather than replaced, so every holder
		// of the same list object sees the new values; a first load creates copies.
		if (owner.userRights == null)
		{
			owner.userRights = new ArrayList<UserRight>(userRights);
		}
		else 
		{
			owner.userRights.clear();
			owner.userRights.addAll(userRights);
		}
		if (owner.subscriptions == null)
		{
			owner.subscriptions = new ArrayList<Subscription>(subscriptions);
		}
		else 
		{
			owner.subscriptions.clear();
			owner.subscriptions.addAll(subscriptions);
		}
		// Content is requested only after both lists are set.
		VodDetailFragment.requestContent(owner, owner.itemId);
	}
	
	@Override
	public final void onUserRightsFailed()
	{
		ResourceCleaner.removeListener(this);
		// On failure both lists become empty, never null, and the content is still requested for
		// itemId.
		owner.userRights = new ArrayList<UserRight>();
		owner.subscriptions = new ArrayList<Subscription>();
		VodDetailFragment.requestContent(owner, owner.itemId);
	}
}
