package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.managers.ResourceCleaner;
import com.melvero.mca.gvpclient.managers.listeners.UserRightsListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;

import java.util.ArrayList;
import java.util.List;

final class SubscriptionRightsListener implements UserRightsListener
{
	final SubscriptionDetailFragment owner;
	
	SubscriptionRightsListener(final SubscriptionDetailFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onUserRightsCompleted(final List<UserRight> userRights, final List<Subscription> subscriptions)
	{
		if (owner.recommendationAdapter!=null)
		{
			//Se actualizan al adaptador las subscripciones.
			owner.recommendationAdapter.updateSubscriptions(new ArrayList<Subscription>(subscriptions));
		}
		//Se limpia este listener. Ya no se necesita.
		ResourceCleaner.removeListener(this);
	}

	@Override
	public final void onUserRightsFailed()
	{
		//Se limpia este listener. Ya no se necesita.
		ResourceCleaner.removeListener(this);
	}
}
