/*
 * Click handler for the series error view: it hides that view, clears the fragment's VoD item and
 * then reloads the content, passing false to reloadContent.
 */
package com.melvero.mca.go.detail;

import android.view.View;

/**
 * Listener para ocultar el error del catálogo.
 */
final class HideSeriesErrorListener implements View.OnClickListener
{
	final VodDetailFragment owner;
	
	HideSeriesErrorListener(final VodDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(final View v)
	{
		owner.seriesErrorView.setVisibility(View.GONE);
		VodDetailFragment.clearVodItem(owner);
		VodDetailFragment.reloadContent(owner, false);
	}
}
