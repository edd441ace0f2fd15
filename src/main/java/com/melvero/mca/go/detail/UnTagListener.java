/*
 * Handles the result of removing a personal tag from the VodDetailFragment's current item. A
 * successful untag updates the tags through MovieTagsHelper with false and shows them. A failure
 * opens a generic error dialog. Tag-add results are ignored.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.detail.usecases.tags.listeners.TagCallback;
import com.melvero.mca.go.personal.MovieTagsHelper;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.TagType;

/**
 * Listener para la acción de retirar una etiqueta de contenido personal al ítem.
 */
final class UnTagListener implements TagCallback
{	
	/** Fragment que implementa el listener. */
	final VodDetailFragment owner;
	
	UnTagListener(final VodDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onUnTagSuccess(final TagType tagType, final Boolean removed)
	{
		ItaasVodCatalogItem vodItem = owner.vodItem;
		
		// vodItem is dereferenced for its id, so it must be set before this callback arrives; the
		// removed flag is not read, and the returned list replaces movieTags.
		owner.movieTags = MovieTagsHelper.updateMovieTags(vodItem.id, tagType, false);
		VodDetailFragment.onMovieTagsLoaded(owner, owner.movieTags);
	}
	
	@Override
	public final void onTagSuccess(final TagType tagType, final SimpleItem result)
	{
		// NOT_YET
	}
	
	@Override
	public final void onTagFailure(final TagType tagType, final int errorCode)
	{
		DialogHelper.showGenericErrorDialog(owner.getActivity());
	}
}
