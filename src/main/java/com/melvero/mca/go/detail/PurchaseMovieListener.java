package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Hears a purchase from the detail: a purchase made reloads the user's rights (and so the
 * buttons); a refused one is told with the backend's message.
 */
class PurchaseMovieListener extends Callback<Boolean>
{
	final VodDetailFragment owner;

	PurchaseMovieListener(final VodDetailFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onSuccess(final Boolean purchased)
	{
		VodDetailFragment.reloadUserData(owner);
	}

	@Override
	public final void onFailure(final ApiException e)
	{
		if (owner.getActivity() != null)
		{
			DialogHelper.showApiExceptionDialog(owner.getActivity(), e);
		}
	}
}
