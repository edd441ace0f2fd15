/*
 * Handles the result of adding a personal tag to the VodDetailFragment's current item. On success
 * the tag is recorded through MovieTagsHelper and the refreshed tags are shown. On failure a
 * generic error dialog appears in the fragment's activity. Untag results are ignored.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.detail.usecases.tags.listeners.TagCallback;
import com.melvero.mca.go.personal.MovieTagsHelper;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.TagType;

/**
 * Listener para la acción de añadir una etiqueta de contenido personal al ítem.
 */
final class TagListener implements TagCallback
{
	/** Fragment que implementa el listener. */
	final VodDetailFragment owner;
	
	TagListener(final VodDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onUnTagSuccess(final TagType tagType, 	final Boolean result)
	{
		// NOT_YET
	}
	
	@Override
	public final void onTagSuccess(final TagType tagType, 	final SimpleItem result)
	{
		ItaasVodCatalogItem vodItem = owner.vodItem;
		
		// The fragment's vodItem is dereferenced for its id, so it must be set before this
		// callback arrives; true records the tag as added, and the returned list replaces
		// movieTags.
		owner.movieTags = MovieTagsHelper.updateMovieTags(vodItem.id, tagType, true);
		
		VodDetailFragment.onMovieTagsLoaded(owner, owner.movieTags);
	}
	
	@Override
	public final void onTagFailure(final TagType tagType, final int errorCode)
	{
		DialogHelper.showGenericErrorDialog(owner.getActivity());
	}
}
