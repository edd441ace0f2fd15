/*
 * Retry click on the VoD detail's page error: it hides the error view, clears the fragment's
 * current item, and then reloads its content, with false as the reload flag.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class HidePageErrorListener implements View.OnClickListener
{
	final VodDetailFragment owner;
	
	HidePageErrorListener(final VodDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(final View v)
	{
		// Same as HideSeriesErrorListener, but for the page error view.
		owner.pageErrorView.setVisibility(View.GONE);
		VodDetailFragment.clearVodItem(owner);
		VodDetailFragment.reloadContent(owner, false);
	}
}
