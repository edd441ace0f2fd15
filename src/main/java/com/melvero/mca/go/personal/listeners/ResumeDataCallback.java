package com.melvero.mca.go.personal.listeners;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.model.ResumeData;

/**
 * Hears where the user stopped watching each content, by content id.
 */
public interface ResumeDataCallback {
    void onResumeDataLoaded(LongSparseArray<ResumeData> resumeData);

    void onResumeDataFailure();
}
