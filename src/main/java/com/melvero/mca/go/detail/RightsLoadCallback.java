package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.callbacks.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Receives the login result for RightsLoadListener; neither success nor failure changes any state.
 */
final class RightsLoadCallback extends Callback<Object>
{
	final RightsLoadListener parent;
	
	RightsLoadCallback(final RightsLoadListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public final void onSuccess(final Object result)
	{
		
	}
	
	@Override
	public final void onFailure(final ApiException e)
	{
		
	}
}
