/*
 * Starts a subscription purchase for the fragment and price item it was built with, once the
 * Amazon check dialog is confirmed or when clicItemListenerNoAmazon calls it directly. onClick
 * never reads its dialog or button argument.
 */
package com.melvero.mca.go.detail;

import android.content.DialogInterface;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.detail.dialogs.PurchaseSubscriptionDialog;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

import android.widget.FrameLayout;

final class PurchaseConfirmListener implements DialogInterface.OnClickListener
{
	final PriceItem priceItem;
	final SubscriptionDetailFragment owner;

	
	PurchaseConfirmListener(SubscriptionDetailFragment owner, PriceItem priceItem)
	{
		this.owner = owner;
		this.priceItem = priceItem;
	}

	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Does nothing until the fragment has a loaded subscription.
		if (owner.subscription != null)
		{
			String message = "[purchaseSubscription]: "+ owner.subscription.id + " - " + owner.subscription.title;

			// The two type checks never both hold. For BOTH or APIONLY it logs the entry event and
			// opens the in-app purchase dialog. For PROVISIONINGONLY it opens the external URL.
			// Any other type, or a null one, does nothing.
			if (SubscriptionDetailFragment.isApiPurchase(owner.subscription))
			{
				AnalyticsTracker.trackEvent(owner.getContext(), owner.contentId, CatalogItemType.SUBSCRIPTION, priceItem, BrowseEvent.BROWSE_PURCHASE_SUBSCRIPTION_ENTER);
						
				PurchaseSubscriptionDialog purchaseDialog = new PurchaseSubscriptionDialog(owner.getActivity(), (FrameLayout)owner.getView());

				purchaseDialog.setListener(new ResumeCallback(owner));
				purchaseDialog.show(owner.subscription, priceItem);
			}
			else if (SubscriptionDetailFragment.isProvisioningOnly(owner.subscription))
			{
				owner.openExternalUrl();
			}
		}
	}
}
