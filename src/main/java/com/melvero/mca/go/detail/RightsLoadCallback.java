/*
 * Session callback that RightsLoadListener passes to session.login; neither the ready case nor the
 * error case takes any action.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class RightsLoadCallback implements SessionCallback
{
	/**
	 * The listener that created this callback in its onSessionReady.
	 */
	final RightsLoadListener parent;
	
	RightsLoadCallback(final RightsLoadListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public final void onSessionReady(final GvpSession session)
	{
		
	}
	
	@Override
	public final void onSessionError(final ApiException e)
	{
		
	}
}
