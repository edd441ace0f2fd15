package com.melvero.mca.go.detail;

import android.view.View;

/**
 * The error page's retry link: hides the page and loads the subscription again.
 */
final class ErrorLinkClickListener implements View.OnClickListener
{
	final SubscriptionDetailFragment owner;

	ErrorLinkClickListener(final SubscriptionDetailFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v)
	{
		owner.errorPage.setVisibility(View.GONE);
		owner.presenter.loadSubscription(owner.getActivity(), owner.contentId, false);
	}
}
