/*
 * One shared instance adds or removes a user's tag on a product. Each call first asks for a
 * session and then sends a TagRequest or an UntagRequest, and answers are never taken from cache.
 * Success goes to onTagSuccess or onUnTagSuccess with the tag type and the backend's result. Any
 * failure, of the session or of the request, goes to onTagFailure with the error's code, for
 * untagging as well as tagging.
 */
package com.melvero.mca.go.detail.managers.tags;

import com.melvero.mca.go.application.PayTVApplication;
import com.melvero.mca.go.detail.usecases.tags.listeners.TagCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.user.TagRequest;
import com.melvero.mca.gvpclient.net.request.user.UntagRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.octo.android.robospice.persistence.DurationInMillis;

/**
 * Adds and removes the user's personal tags on contents, in the user's session.
 */
public final class TagManager {
    /**
     * Created eagerly when the class loads; the manager keeps no other state, so one instance
     * serves all callers.
     */
    private static final TagManager instance = new TagManager();

    private TagManager() {
    }

    public static TagManager getInstance() {
        return instance;
    }

    public void tag(final TagCallback callback, final TagType tagType, final long id, final ProductType productType, final Boolean tag) {
        GVPClient.getSession(PayTVApplication.getContext(), new SessionCallback() {
            @Override
            public void onSessionReady(GvpSession session) {
                GVPClient.execute(new TagRequest(session, tagType, id, productType, tag), new Callback<SimpleItem>() {
                    @Override
                    public void onSuccess(SimpleItem result) {
                        callback.onTagSuccess(tagType, result);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // A request failure goes through the session callback's onSessionError, so
                        // it reaches onTagFailure the same way a missing session does.
                        onSessionError(e);
                    }
                }, DurationInMillis.ALWAYS_EXPIRED);
            }

            @Override
            public void onSessionError(ApiException e) {
                callback.onTagFailure(tagType, e.getCode());
            }
        });
    }

    public void untag(final TagCallback callback, final TagType tagType, final long id, final ProductType productType) {
        GVPClient.getSession(PayTVApplication.getContext(), new SessionCallback() {
            @Override
            public void onSessionReady(GvpSession session) {
                GVPClient.execute(new UntagRequest(session, tagType, id, productType), new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        callback.onUnTagSuccess(tagType, result);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // Untag failures also go to onTagFailure, the same call that tagging
                        // failures use.
                        onSessionError(e);
                    }
                }, DurationInMillis.ALWAYS_EXPIRED);
            }

            @Override
            public void onSessionError(ApiException e) {
                callback.onTagFailure(tagType, e.getCode());
            }
        });
    }
}
