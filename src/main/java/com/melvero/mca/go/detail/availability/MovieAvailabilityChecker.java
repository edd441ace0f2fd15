/*
 * Turns the answer to whether the user has a right to a catalog item into exactly one call on a
 * MovieButtonsCallback. The caller sets callback and then calls onUserRightChecked. The checks run
 * in a fixed order of precedence. Only the subscription branch needs a further asynchronous
 * request, for the full subscription list, before the callback hears.
 */
package com.melvero.mca.go.detail.availability;

import android.app.Activity;
import android.content.Context;

import com.melvero.mca.go.amazon.AmazonDelegate;
import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.go.detail.buttons.MovieButtonsCallback;
import com.melvero.mca.go.detail.managers.subscription.AllSubscriptionsManager;
import com.melvero.mca.go.detail.managers.subscription.listeners.AllSubscriptionsListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.UserType;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides what a content's detail offers once the user's right to it is known: playing it, or
 * else buying it or subscribing to it, or a label when none is possible.
 */
public class MovieAvailabilityChecker {
    /**
     * Must be set before onUserRightChecked runs, since every branch calls it.
     */
    public MovieButtonsCallback callback;
    public final Context context;
    /**
     * Passed to the playable item built when the content can play.
     */
    public final List<UserRight> userRights;
    public final ItaasVodCatalogItem item;

    public MovieAvailabilityChecker(Context context, ItaasVodCatalogItem item, List<UserRight> userRights,
                                    List<? extends Subscription> subscriptions) {
        this.context = context;
        this.item = item;
        this.userRights = userRights;
    }

    public void onUserRightChecked(boolean hasRight) {
        // External catch-up comes first, so such content opens outside the app even when the user
        // holds a right.
        if (item.getCommercializationType() == CommercializationType.EXTERNAL_CATCHUP) {
            callback.onExternalCatchup(AmazonDelegate.INSTANCE.isAmazonContent(item));
        } else if (hasRight) {
            // A right to content without any media still gives no play button, only the
            // not-available label.
            if (item.medias != null && !item.medias.isEmpty()) {
                callback.onPlayable(VoDPlayableItem.create(item, userRights));
            } else {
                callback.onPlaybackNotAvailable();
            }
        } else if (item.getCommercializationType() == CommercializationType.NETWORK_CATCHUP) {
            // Network catch-up without the service cannot be bought, so it stops here before the
            // prices are checked.
            callback.onPlaybackNotAvailable();
        } else if (item.pricingModels != null && !item.pricingModels.isEmpty()) {
            // A present session with blockTvEnabled set replaces the buy button with the block
            // notice. With no session at all, buying is offered.
            GvpSession session = GVPClient.getSession();
            if (session != null && session.blockTvEnabled) {
                callback.onBlockTvod();
            } else {
                callback.onPurchasable(item.pricingModels.get(0));
            }
        } else if (item.subscriptions != null && !item.subscriptions.isEmpty()) {
            // The request takes an Activity, so any other Context is passed as null.
            AllSubscriptionsManager.INSTANCE.requestAllSubscriptions(context instanceof Activity ? (Activity) context : null,
                    new AllSubscriptionsListener() {
                        @Override
                        public void onAllSubscriptionSuccess(List<ItaasSubscription> all, UserType userType) {
                            List<ItaasSubscription> offered = new ArrayList<>();
                            for (ItaasSubscription subscription : all) {
                                // Keeps, from all subscriptions, those whose id the item lists, in
                                // the order of the full list. Example: the item lists ids 3 and 7
                                // and the full list is 7, 5, 3, so offered is 7 then 3.
                                if (item.subscriptions.contains(subscription.id)) {
                                    offered.add(subscription);
                                }
                            }
                            // When none of the item's ids matches a known subscription, the
                            // not-purchasable label is shown instead of an empty offer.
                            if (offered.isEmpty()) {
                                callback.onPurchaseNotAvailable();
                            } else {
                                callback.onSubscriptions(offered);
                            }
                        }

                        @Override
                        public void onAllSubscriptionError() {
                            // A failed request shows the same label as having no offer.
                            callback.onPurchaseNotAvailable();
                        }
                    });
        } else {
            callback.onPurchaseNotAvailable();
        }
    }
}
