package com.melvero.mca.go.detail;

import com.melvero.mca.go.externalcatchup.listeners.ExternalCatchupUrlListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

final class ProviderUrlListener implements ExternalCatchupUrlListener
{
	final VodDetailFragment owner;
	final ItaasVodCatalogItem item;
	
	ProviderUrlListener(final VodDetailFragment owner, final ItaasVodCatalogItem item)
	{
		this.owner = owner;
		this.item = item;
	}
	
	/**
	 * Both outcomes open the same item's external catch-up; without an external URL, null
	 * is passed as the URL.
	 */
	@Override
	public final void onExternalCatchupUrlSuccess(final String url)
	{
		VodDetailFragment.openExternalCatchup(owner, item, url);
	}
	
	@Override
	public final void onExternalCatchupUrlError()
	{
		VodDetailFragment.openExternalCatchup(owner, item, null);
	}
}
