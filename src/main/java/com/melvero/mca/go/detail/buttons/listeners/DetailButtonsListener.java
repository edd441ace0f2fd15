/*
 * Callbacks from a VoD detail's buttons to the screen that hosts them; each call carries only what
 * its action needs: a playable item, a catalogue item with a TagType, an episode, a subscription
 * list or a price. The host decides what each action does.
 */
package com.melvero.mca.go.detail.buttons.listeners;

import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.TagType;

import java.util.List;

/**
 * What the buttons of a VoD detail do, and the labels their availability shows.
 */
public interface DetailButtonsListener {
    void onMovieSelected(VoDPlayableItem item);

    void onTrailerSelected(VoDPlayableItem item);

    void checkPlaybackPermission(VoDPlayableItem item);

    void showChoiceDialog(VoDPlayableItem item);

    void tagProduct(TagType tagType, ItaasVodCatalogItem item);

    void untagProduct(TagType tagType, ItaasVodCatalogItem item);

    /**
     * Carries only the pricing model and payment type, not the content, so the implementer must
     * already know which item is being bought.
     */
    void purchaseMovie(PricingModel pricingModel, PaymentType paymentType);

    void onEpisodeSelected(ItaasEpisode episode);

    void selectSubscription(List<ItaasSubscription> subscriptions);

    void updateUpsellingView(List<ItaasSubscription> subscriptions);

    void openProvider(ItaasVodCatalogItem item);

    void openAmazon(ItaasVodCatalogItem item);

    void showBlockTvod();

    void showPurchaseNotAvailable();

    void showPlaybackNotAvailable();
}
