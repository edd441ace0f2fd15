package com.melvero.mca.go.detail.mvp.subscription.view;

import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType;

import java.util.List;

/**
 * What the subscription detail presenter shows: the subscription, what the user may do with it,
 * what it includes, or that it could not be loaded.
 */
public interface SubscriptionDetailView {

    void showSubscription(ItaasSubscription subscription);

    void showCancelOption(UserRight right);

    void showSubscribeOption(PriceItem priceItem);

    void showPurchaseStatus(PurchaseStatusType status, long expirationDate);

    void showNotAffordable(PriceItem priceItem);

    void showJoinNetflix();

    void showError();

    void showChannels(List<ItaasLiveChannel> channels);

    void showVodContents(List<ItaasVodCatalogItem> items, String databaseUID);
}
