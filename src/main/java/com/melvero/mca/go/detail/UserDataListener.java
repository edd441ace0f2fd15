/*
 * Takes the user's movie tags and resume data as one callback object and hands each result on. Tag
 * answers go to a MovieTagsListener and resume answers go to a ResumeDataListener, and both are
 * built around the same VodDetailFragment. Success and failure of each kind reach the same
 * listener, so each listener sees every outcome of its own request.
 */
package com.melvero.mca.go.detail;

import android.util.LongSparseArray;

import com.melvero.mca.go.personal.listeners.MovieTagsCallback;
import com.melvero.mca.go.personal.listeners.ResumeDataCallback;
import com.melvero.mca.gvpclient.model.MovieTag;
import com.melvero.mca.gvpclient.model.ResumeData;

import java.util.List;

/**
 * Hears the user's tags and resume data for the detail.
 */
class UserDataListener implements MovieTagsCallback, ResumeDataCallback
{
	private final MovieTagsListener tagsListener;
	private final ResumeDataListener resumeListener;

	/**
	 * Both listeners are made once here and share the fragment; this class keeps no other state.
	 */
	UserDataListener(final VodDetailFragment owner)
	{
		tagsListener = new MovieTagsListener(owner);
		resumeListener = new ResumeDataListener(owner);
	}

	@Override
	public final void onMovieTagsLoaded(final List<MovieTag> movieTags)
	{
		tagsListener.onMovieTagsLoaded(movieTags);
	}

	@Override
	public final void onMovieTagsFailure()
	{
		tagsListener.onMovieTagsFailure();
	}

	@Override
	public final void onResumeDataLoaded(final LongSparseArray<ResumeData> resumeData)
	{
		resumeListener.onResumeDataLoaded(resumeData);
	}

	@Override
	public final void onResumeDataFailure()
	{
		resumeListener.onResumeDataFailure();
	}
}
