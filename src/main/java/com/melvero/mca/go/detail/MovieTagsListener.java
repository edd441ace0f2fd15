/*
 * Receives movie tag results for a VodDetailFragment and stores them in its movieTags field. It
 * then passes them to onMovieTagsLoaded, and on to onResumeDataLoaded together with the fragment's
 * current vodItem and resumeData.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.personal.listeners.MovieTagsCallback;
import com.melvero.mca.gvpclient.model.MovieTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener para la actualización del Fragment con los MovieTags.
 */
final class MovieTagsListener implements MovieTagsCallback
{
	/** Fragment que implementa el listener. */
	final VodDetailFragment owner;
	
	MovieTagsListener(final VodDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onMovieTagsFailure()
	{
		// Failure sets the stored tags to null but still runs both update calls, exactly as
		// success does.
		owner.movieTags = null;
		VodDetailFragment.onMovieTagsLoaded(owner, null);
		VodDetailFragment.onResumeDataLoaded(owner, owner.vodItem, owner.resumeData, owner.movieTags);
	}
	
	@Override
	public final void onMovieTagsLoaded(final List<MovieTag> movieTags)
	{
		// A non-null list is copied into a new ArrayList, so later changes to the caller's list do
		// not reach the fragment; null stays null.
		owner.movieTags = movieTags == null ? null : new ArrayList<MovieTag>(movieTags);
		VodDetailFragment.onMovieTagsLoaded(owner, owner.movieTags);
		VodDetailFragment.onResumeDataLoaded(owner, owner.vodItem, owner.resumeData, owner.movieTags);
	}
}
