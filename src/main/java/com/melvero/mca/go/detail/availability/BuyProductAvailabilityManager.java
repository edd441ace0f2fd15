/*
 * Sends a purchase of a catalog item to the backend once a session for the activity is ready, and
 * reports the outcome to the one Callback<Boolean> set beforehand. The session lookup answers
 * asynchronously. When it succeeds, the manager builds a PurchaseProductRequest from the item's id
 * and the given price, payment, product and purchase types. When it fails, the error goes straight
 * to the listener and no request is sent.
 */
package com.melvero.mca.go.detail.availability;

import android.app.Activity;
import android.widget.FrameLayout;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.purchase.PurchaseProductRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.octo.android.robospice.persistence.DurationInMillis;

/**
 * Buys a content for the user through the backend's billing, in the user's session; the listener
 * hears the answer.
 */
public class BuyProductAvailabilityManager {
    final Activity activity;
    /**
     * Hears both the request's answer and session errors. setListener must be called before
     * purchase, since neither path checks it for null.
     */
    private Callback<Boolean> listener;

    public BuyProductAvailabilityManager(Activity activity, FrameLayout root) {
        this.activity = activity;
    }

    public void setListener(Callback<Boolean> listener) {
        this.listener = listener;
    }

    public void purchase(final ItaasVodCatalogItem item, final PricingModel pricingModel, final PaymentType paymentType,
                         final ProductType productType, final String purchaseType) {
        GVPClient.getSession(activity, new SessionCallback() {
            @Override
            public void onSessionReady(GvpSession session) {
                // ALWAYS_EXPIRED makes the request ignore any cached answer, so each purchase
                // reaches the backend.
                GVPClient.execute(new PurchaseProductRequest(session, item.id, productType, pricingModel, paymentType, purchaseType), listener, DurationInMillis.ALWAYS_EXPIRED);
            }

            @Override
            public void onSessionError(ApiException e) {
                listener.onFailure(e);
            }
        });
    }
}
