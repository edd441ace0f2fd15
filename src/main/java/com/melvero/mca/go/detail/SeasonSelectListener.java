package com.melvero.mca.go.detail;

import com.melvero.mca.go.externalcatchup.listeners.ExternalCatchupUrlListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

final class SeasonSelectListener implements ExternalCatchupUrlListener
{
	final VodDetailFragment owner;
	final ItaasVodCatalogItem item;
	
	SeasonSelectListener(final VodDetailFragment owner, final ItaasVodCatalogItem item)
	{
		this.owner = owner;
		this.item = item;
	}
	
	/**
	 * Both outcomes open showWifiUpsellingDialog for the same item; without an external URL, null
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
