/*
 * Starts the loads for a detail screen's user data and reports each result to one listener. User
 * rights are requested only if the listener also implements UserRightsListener, and that request
 * does not wait for the session. Once the session is ready, the tags request and the resume data
 * request run side by side, so their callbacks come in no fixed order. If the session fails, both
 * failure callbacks are called.
 */
package com.melvero.mca.go.tasks;

import android.app.Activity;
import android.util.LongSparseArray;

import com.melvero.mca.go.personal.MovieTagsHelper;
import com.melvero.mca.go.personal.listeners.MovieTagsCallback;
import com.melvero.mca.go.personal.listeners.ResumeDataCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.managers.ResourceCleaner;
import com.melvero.mca.gvpclient.managers.listeners.UserRightsListener;
import com.melvero.mca.gvpclient.model.MovieTag;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.user.MovieTagsRequest;
import com.melvero.mca.gvpclient.net.request.user.ResumeDataRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

/**
 * Loads the user's data a detail shows: tags and resume data, and the rights too for a listener
 * that hears them.
 */
public final class UserDataLoader {

    private UserDataLoader() {
    }

    /**
     * T must implement both callback interfaces, so a single listener receives every outcome.
     */
    public static <T extends MovieTagsCallback & ResumeDataCallback> void load(Activity activity, final T listener) {
        // With no activity, nothing is requested and the listener hears nothing.
        if (activity == null) {
            return;
        }
        if (listener instanceof UserRightsListener) {
            ResourceCleaner.getUserRights(activity, (UserRightsListener) listener);
        }
        GVPClient.getSession(activity, new SessionCallback() {
            @Override
            public void onSessionReady(GvpSession session) {
                GVPClient.execute(new MovieTagsRequest(session), new Callback<List<MovieTag>>() {
                    @Override
                    public void onSuccess(List<MovieTag> result) {
                        // Tags are stored in the helper before the listener is told, so the
                        // listener can already read them there.
                        MovieTagsHelper.setMovieTags(result);
                        listener.onMovieTagsLoaded(result);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        listener.onMovieTagsFailure();
                    }
                }, 0);
                GVPClient.execute(new ResumeDataRequest(session), new Callback<List<ResumeData>>() {
                    @Override
                    public void onSuccess(List<ResumeData> result) {
                        // Resume entries are keyed by content id. If two entries share an id, the
                        // later one wins: ids 7, 9, 7 give two keys, and key 7 holds the third
                        // entry.
                        LongSparseArray<ResumeData> resumeData = new LongSparseArray<>();
                        for (ResumeData data : result) {
                            resumeData.put(data.contentId, data);
                        }
                        listener.onResumeDataLoaded(resumeData);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        listener.onResumeDataFailure();
                    }
                }, 0);
            }

            @Override
            public void onSessionError(ApiException e) {
                // Both failures are reported, tags first, so the listener does not wait on either
                // load.
                listener.onMovieTagsFailure();
                listener.onResumeDataFailure();
            }
        });
    }
}
