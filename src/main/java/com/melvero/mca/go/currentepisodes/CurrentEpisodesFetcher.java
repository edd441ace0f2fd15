/*
 * Gets the GVP session first, then runs the current-episodes request in it and passes the result
 * on to the listener. Both a session error and a request failure reach the listener through the
 * same onUserCurrentEpisodesFailed call. That call carries no exception, so the listener cannot
 * tell the two cases apart.
 */
package com.melvero.mca.go.currentepisodes;

import android.content.Context;

import com.melvero.mca.go.user.listeners.UserCurrentEpisodesListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.user.CurrentEpisodesRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

/**
 * Fetches the episodes the user is on, in the user's session.
 */
public final class CurrentEpisodesFetcher {

    /**
     * Has no instances; it is used only through the static fetch.
     */
    private CurrentEpisodesFetcher() {
    }

    public static void fetch(Context context, final UserCurrentEpisodesListener listener) {
        GVPClient.getSession(context, new SessionCallback() {
            @Override
            public void onSessionReady(GvpSession session) {
                // The request is built inside onSessionReady because it needs the session that
                // arrives there.
                GVPClient.execute(new CurrentEpisodesRequest(session), new Callback<List<CurrentEpisode>>() {
                    @Override
                    public void onSuccess(List<CurrentEpisode> result) {
                        listener.onUserCurrentEpisodesSuccess(result);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // The ApiException is dropped here; the listener learns only that the
                        // fetch failed.
                        listener.onUserCurrentEpisodesFailed();
                    }
                }, 0);
            }

            @Override
            public void onSessionError(ApiException e) {
                // Without a session no request is sent, and the listener gets the same failure
                // call as for a failed request.
                listener.onUserCurrentEpisodesFailed();
            }
        });
    }
}
