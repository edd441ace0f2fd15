package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.managers.ResourceCleaner;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * With a session, the user's rights load first, then the content; without one, the page shows its
 * error.
 */
final class ContentInitCallback implements SessionCallback
{
	final VodDetailFragment owner;

	ContentInitCallback(final VodDetailFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onSessionReady(final GvpSession session)
	{
		if (owner.getActivity() != null)
		{
			ResourceCleaner.getUserRights(owner.getActivity(), new UserRightsLoader(owner));
		}
	}

	@Override
	public final void onSessionError(final ApiException e)
	{
		VodDetailFragment.showPageError(owner);
	}
}
