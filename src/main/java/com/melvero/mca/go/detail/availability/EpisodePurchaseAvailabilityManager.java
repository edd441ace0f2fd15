/*
 * Buys one episode through the inherited purchase as a MOVIE product with the default payment. It
 * uses the first price found, taking the episode's own prices before the season's.
 */
package com.melvero.mca.go.detail.availability;

import android.app.Activity;
import android.widget.FrameLayout;

import com.melvero.mca.go.detail.utils.PricingUtils;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;

/**
 * Buys an episode of a season at its first price.
 */
public class EpisodePurchaseAvailabilityManager extends BuyProductAvailabilityManager {

    public EpisodePurchaseAvailabilityManager(Activity activity, FrameLayout root) {
        super(activity, root);
    }

    public void purchase(ItaasSeason season, ItaasEpisode episode) {
        // Example: an episode with no prices in a season with two prices uses the season's first.
        // With none on either, pricingModel stays null.
        PricingModel pricingModel = episode.pricingModels != null && !episode.pricingModels.isEmpty() ? episode.pricingModels.get(0)
                : season.pricingModels != null && !season.pricingModels.isEmpty() ? season.pricingModels.get(0) : null;
        // Without a price nothing is sent, and the listener hears nothing.
        if (pricingModel == null) {
            return;
        }
        purchase(episode, pricingModel, PaymentType.DEFAULT, ProductType.MOVIE, PricingUtils.getPurchaseType(pricingModel));
    }
}
