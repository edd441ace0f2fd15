package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.managers.listeners.UserRightsListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener relativo a la respuesta de la llamada de los UserRights para la instanciación.
 */
final class UserRightsCallback implements UserRightsListener
{
	/** Fragment que implementa el listener. */
	final LiveDetailFragment owner;
	
	UserRightsCallback(final LiveDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onUserRightsCompleted(final List<UserRight> userRights, final List<Subscription> subscriptions)
	{
		// Without an adapter, success changes nothing; failure always refreshes the upselling
		// model, with no subscriptions.
		if (owner.subscriptionsAdapter != null)
		{
			//Se actualizan al adaptador las subscripciones.
			owner.subscriptionsAdapter.updateSubscriptions(new ArrayList<Subscription>(subscriptions));
			owner.updateUpsellingModelAsync();
		}
	}
	
	@Override
	public final void onUserRightsFailed()
	{
		// No subscriptions
		owner.updateUpsellingModelAsync();
	}
}
