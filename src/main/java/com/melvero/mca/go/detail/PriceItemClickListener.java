package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.go.amazon.AmazonDelegate;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;

/**
 * Listener para el clic sobre las ofertas.
 */
final class PriceItemClickListener implements View.OnClickListener
{
	/** Dato de la oferta. */
	final PriceItem item;
	
	/** Fragment que implementa el listener. */
	final SubscriptionDetailFragment owner;
	
	PriceItemClickListener(final SubscriptionDetailFragment owner, final PriceItem item)
	{
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public final void onClick(final View v)
	{
		// The Amazon path needs both an alternative purchase and an Amazon subscription; any other
		// combination takes the non-Amazon path.
		if (SubscriptionDetailFragment.isAlternativePurchase(owner.subscription) && AmazonDelegate.INSTANCE.isAmazonSubscription(owner.subscription)) {
			owner.confirmAmazonPurchase(item);
		} else {
			owner.clicItemListenerNoAmazon(item);
		}
	};
}
