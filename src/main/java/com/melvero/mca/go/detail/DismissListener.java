/*
 * Closes the dialog it is clicked in and nothing more; confirmAmazonPurchase passes it for the
 * button other than the purchase one.
 */
package com.melvero.mca.go.detail;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener
{
	final SubscriptionDetailFragment fragment;

	
	DismissListener(SubscriptionDetailFragment fragment)
	{
		this.fragment = fragment;
	}

	
	@Override
	public final void onClick(DialogInterface dialog, @SuppressWarnings("unused") int which)
	{
		dialog.dismiss();
	}
}
