/*
 * Handles the result of the cancel-subscription dialog. A confirmation reloads the fragment's
 * subscription and then the user's rights through RightsLoadListener.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.activities.callbacks.DialogCallback;
import com.melvero.mca.gvpclient.GVPClient;

final class SubscriptionCancelListener implements DialogCallback
{
	final SubscriptionDetailFragment fragment;

	
	SubscriptionCancelListener(SubscriptionDetailFragment fragment)
	{
		this.fragment = fragment;
	}


	@Override
	public final void onCancelConfirmed()
	{
		// Solicitar información actualizada de la suscripción.
		fragment.presenter.loadSubscription(fragment.getActivity(), fragment.contentId, true);

		// Recargar los derechos del usuario.
		GVPClient.loadRights(fragment.getActivity(), new RightsLoadListener(fragment));
	}


	/**
	 * Dismissing the dialog leaves the screen as it was.
	 */
	@Override
	public final void onCancelDismissed()
	{
	}
}
