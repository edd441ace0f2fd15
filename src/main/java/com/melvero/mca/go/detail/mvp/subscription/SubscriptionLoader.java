/*
 * Asks the backend for the external URL of one subscription and hands the outcome to an
 * ExternalUrlCallback. The current session is read synchronously first; if there is none, the
 * callback fails at once and no request is made. Otherwise a SubscriptionExternalUrlRequest for
 * the subscription's id is executed, and its success or ApiException maps onto the callback's two
 * methods.
 */
package com.melvero.mca.go.detail.mvp.subscription;

import com.melvero.mca.go.detail.usecases.externalurl.listeners.ExternalUrlCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.subscription.SubscriptionExternalUrlRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Loads the provider's page of a subscription, for the session signed in.
 */
public final class SubscriptionLoader {

    private SubscriptionLoader() {
    }

    public static void loadExternalUrl(ItaasSubscription subscription, final ExternalUrlCallback callback) {
        GvpSession session = GVPClient.getSession();
        if (session == null) {
            callback.onExternalUrlFailure();
            return;
        }
        GVPClient.execute(new SubscriptionExternalUrlRequest(session, subscription.id), new Callback<String>() {
            @Override
            public void onSuccess(String url) {
                callback.onExternalUrl(url);
            }

            @Override
            public void onFailure(ApiException e) {
                // The ApiException is dropped, so the listener only learns that no URL is
                // available, not why.
                callback.onExternalUrlFailure();
            }
        }, 0);
    }
}
