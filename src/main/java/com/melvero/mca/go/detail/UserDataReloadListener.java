/*
 * Waits for the user's rights to load again and hands the answer, success or failure, unchanged to
 * a UserRightsLoader made for the same fragment. Each callback first removes this listener from
 * ResourceCleaner, then forwards.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.managers.ResourceCleaner;
import com.melvero.mca.gvpclient.managers.listeners.UserRightsListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;

import java.util.List;

/**
 * Hears the user's data again after it changed (e.g. a purchase): the rights too, which load the
 * content again.
 */
final class UserDataReloadListener extends UserDataListener implements UserRightsListener
{
	private final UserRightsLoader rightsLoader;

	UserDataReloadListener(final VodDetailFragment owner)
	{
		super(owner);
		// The loader shares the owner fragment, so what it does with the rights applies to the
		// same detail screen.
		rightsLoader = new UserRightsLoader(owner);
	}

	@Override
	public final void onUserRightsCompleted(final List<UserRight> userRights, final List<Subscription> subscriptions)
	{
		// Unregistering comes before forwarding on both paths, the failed one too.
		ResourceCleaner.removeListener(this);
		rightsLoader.onUserRightsCompleted(userRights, subscriptions);
	}

	@Override
	public final void onUserRightsFailed()
	{
		ResourceCleaner.removeListener(this);
		rightsLoader.onUserRightsFailed();
	}
}
