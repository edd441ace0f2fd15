/*
 * Stores resume data loaded for a VodDetailFragment in its resumeData field, then calls
 * onResumeDataLoaded with the fragment's vodItem, that data and its movieTags.
 */
package com.melvero.mca.go.detail;

import android.util.LongSparseArray;

import com.melvero.mca.go.personal.listeners.ResumeDataCallback;
import com.melvero.mca.gvpclient.model.ResumeData;

final class ResumeDataListener implements ResumeDataCallback
{
	final VodDetailFragment owner;
	ResumeDataListener
	(
		final VodDetailFragment owner
	)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onResumeDataFailure()
	{
		// On failure an empty LongSparseArray replaces the data, so the field is never set to null
		// and the same update still runs.
		owner.resumeData = new LongSparseArray<ResumeData>();
		VodDetailFragment.onResumeDataLoaded(owner, owner.vodItem, owner.resumeData, owner.movieTags);
	}
	
	@Override
	public final void onResumeDataLoaded(final LongSparseArray<ResumeData> newResumeData)
	{
		owner.resumeData = newResumeData;
		VodDetailFragment.onResumeDataLoaded(owner, owner.vodItem, owner.resumeData, owner.movieTags);
	}
}
