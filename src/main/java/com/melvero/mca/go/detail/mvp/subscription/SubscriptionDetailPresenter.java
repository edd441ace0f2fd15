/*
 * Drives the subscription detail screen through a SubscriptionDetailView that may be null.
 * loadSubscription waits for a session, then sends three independent requests: the subscription,
 * its channels and its first page of contents; each result goes to the view only if the view is
 * still set. Once the subscription arrives, loadUserOptions looks for the user's right to it. With
 * a right, the view gets the cancel option or the right's status; without one, loadPrice loads the
 * user and offers the price for the user's type. Only a failed subscription, session, rights or
 * user load shows an error; failed channel and content loads show nothing.
 */
package com.melvero.mca.go.detail.mvp.subscription;

import android.app.Activity;

import com.melvero.mca.go.detail.mvp.subscription.view.SubscriptionDetailView;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.go.purchase.utils.PurchaseUtils;
import com.melvero.mca.go.user.listeners.UserCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.managers.ResourceCleaner;
import com.melvero.mca.gvpclient.managers.listeners.UserRightsListener;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.subscription.SubscriptionChannelsRequest;
import com.melvero.mca.gvpclient.net.request.subscription.SubscriptionContentsRequest;
import com.melvero.mca.gvpclient.net.request.subscription.SubscriptionRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.List;

/**
 * Loads a subscription for its detail screen: the subscription and its prices, the channels and
 * contents it includes, and what the user may do with it (cancel a right held, see its state,
 * subscribe at the user's price, or join the partner's service).
 */
public final class SubscriptionDetailPresenter {

    private static final String NETFLIX_PROVIDER = "netflix";
    /**
     * How long cached answers are used when the caller doesn't force the network.
     */
    private static final long CACHE_TIMEOUT = DurationInMillis.ONE_HOUR;

    /** The view told of the results; null while the screen is stopped. */
    public SubscriptionDetailView view;

    /**
     * The callback of the latest load, held by the presenter; each load replaces it.
     */
    private SessionCallback sessionCallback;

    public void loadSubscription(final Activity activity, final long subscriptionId, final boolean forceNetwork) {
        // A true forceNetwork turns caching off with ALWAYS_EXPIRED; otherwise an answer up to an
        // hour old may be used.
        final long timeout = forceNetwork ? DurationInMillis.ALWAYS_EXPIRED : CACHE_TIMEOUT;
        sessionCallback = new SessionCallback() {
            @Override
            public void onSessionReady(GvpSession session) {
                GVPClient.execute(new SubscriptionRequest(session, subscriptionId), new Callback<ItaasSubscription>() {
                    @Override
                    public void onSuccess(ItaasSubscription subscription) {
                        if (view != null) {
                            view.showSubscription(subscription);
                            // User options wait for the subscription because they need its id,
                            // prices and provider; they are not loaded if the view was gone at
                            // that moment.
                            loadUserOptions(activity, subscription);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        onSessionError(e);
                    }
                }, timeout);
                // Channels and contents are requested alongside the subscription, not after it, so
                // they may reach the view first.
                GVPClient.execute(new SubscriptionChannelsRequest(session, subscriptionId), new Callback<List<ItaasLiveChannel>>() {
                    @Override
                    public void onSuccess(List<ItaasLiveChannel> channels) {
                        if (view != null) {
                            view.showChannels(channels);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                    }
                }, timeout);
                // Only the first page is fetched: offset 0 and the client's page size.
                final SubscriptionContentsRequest contents = new SubscriptionContentsRequest(session, subscriptionId, 0, GVPClient.getPageSize());
                GVPClient.execute(contents, new Callback<GVPPaginatedList<ItaasVodCatalogItem>>() {
                    @Override
                    public void onSuccess(GVPPaginatedList<ItaasVodCatalogItem> page) {
                        if (view != null) {
                            // The view gets the cache key of the request that fetched this page
                            // together with its items.
                            view.showVodContents(page.list, contents.getRequestCacheKey());
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                    }
                }, timeout);
            }

            @Override
            public void onSessionError(ApiException e) {
                if (view != null) {
                    view.showError();
                }
            }
        };
        GVPClient.getSession(activity, sessionCallback);
    }

    /** From the user's rights: the right held, else the price for the user's type. */
    void loadUserOptions(final Activity activity, final ItaasSubscription subscription) {
        ResourceCleaner.getUserRights(activity, new UserRightsListener() {
            @Override
            public void onUserRightsCompleted(List<UserRight> userRights, List<Subscription> subscriptions) {
                ResourceCleaner.removeListener(this);
                UserRight right = null;
                // There is no break, so when several rights share the subscription's id the last
                // one in the list wins; for example, rights for ids 7, 9, 7 pick the third.
                for (int i = 0; userRights != null && i < userRights.size(); i++) {
                    if (userRights.get(i).subscriptionId == subscription.id) {
                        right = userRights.get(i);
                    }
                }
                // Checked after the search because the view may have gone while rights were
                // loading; nothing is shown in that case.
                if (view == null) {
                    return;
                }
                if (right == null) {
                    loadPrice(activity, subscription);
                    return;
                }
                // A null status counts as active: a null or ACTIVE status offers cancelling, and
                // any other status shows that status with the right's expiration date.
                if (right.purchaseStatus != null && right.purchaseStatus != PurchaseStatusType.ACTIVE) {
                    view.showPurchaseStatus(right.purchaseStatus, right.expirationDate);
                } else {
                    view.showCancelOption(right);
                }
                // Reached only when the user holds a right; calling equals on the constant means a
                // null providerId just skips the join option.
                if (NETFLIX_PROVIDER.equals(subscription.providerId)) {
                    view.showJoinNetflix();
                }
            }

            @Override
            public void onUserRightsFailed() {
                ResourceCleaner.removeListener(this);
                if (view != null) {
                    view.showError();
                }
            }
        });
    }

    void loadPrice(Activity activity, final ItaasSubscription subscription) {
        ConfigLoader.getInstance(activity).load(new UserCallback() {
            @Override
            public void onUserLoaded(User user) {
                PricingModel price = PurchaseUtils.INSTANCE.getPriceItem(subscription.pricingModels, user.getUserType());
                // When there is no price for the user's type, the view gets neither an option nor
                // an error, and the screen simply has no subscribe action.
                if (view == null || price == null) {
                    return;
                }
                // A price marked notAffordable is shown as such, in place of the subscribe option.
                if (price.notAffordable) {
                    view.showNotAffordable(price);
                } else {
                    view.showSubscribeOption(price);
                }
            }

            @Override
            public void onUserError(ApiException error) {
                if (view != null) {
                    view.showError();
                }
            }
        });
    }
}
