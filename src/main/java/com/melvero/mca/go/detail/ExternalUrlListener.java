package com.melvero.mca.go.detail;

import com.melvero.mca.go.detail.usecases.externalurl.listeners.ExternalUrlCallback;

/**
 * Listener a aplicar cuando se consultan las ExternalUrls de una suscripción externa.
 */
final class ExternalUrlListener implements ExternalUrlCallback
{
	/** Fragment que implementa el listener. */
	final SubscriptionDetailFragment owner;
	
	ExternalUrlListener(final SubscriptionDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onExternalUrl(final String url) 
	{
		// The URL is stored on the subscription before opening, so later reads of externalUrl
		// return the same value.
		owner.subscription.externalUrl = url;
		owner.openUrl(owner.subscription.externalUrl);
	}
	
	@Override
	public final void onExternalUrlFailure()
	{
		owner.showInvalidUrlError();
	}
}
