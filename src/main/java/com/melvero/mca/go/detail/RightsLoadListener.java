/*
 * Session callback for a SubscriptionDetailFragment: once the session is ready it logs in through
 * that session, passing a new RightsLoadCallback that points back to this listener; a session
 * error takes no action.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class RightsLoadListener implements SessionCallback
{
	final SubscriptionDetailFragment owner;
	
	RightsLoadListener(final SubscriptionDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onSessionReady(final GvpSession session)
	{
		session.login(new RightsLoadCallback(this));
	}
	
	@Override
	public final void onSessionError(final ApiException e)
	{

	}
}
