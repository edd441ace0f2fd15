package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.activities.lifecycle.UnderlayingFragment;

/**
 * Listener para la renovación de datos del fragmento.
 */
final class ActivityCallbackRefresh implements UnderlayingFragment
{
	/** Fragment que implementa el listener. */
	final VodDetailFragment owner;
	
	ActivityCallbackRefresh(final VodDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onResume()
	{
		// Every resume reloads data through refreshData(true); pausing does nothing.
		owner.refreshData(true);
	}
	
	@Override
	public final void onPause()
	{
	}
}
