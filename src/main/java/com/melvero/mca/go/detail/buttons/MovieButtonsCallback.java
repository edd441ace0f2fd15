package com.melvero.mca.go.detail.buttons;

import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.List;

/**
 * Shows a movie's availability in its detail's buttons: the button that leads, or the label that
 * tells why there is none.
 */
public class MovieButtonsCallback {
    final ButtonsAdapter adapter;

    public MovieButtonsCallback(ButtonsAdapter adapter) {
        this.adapter = adapter;
    }

    public void onPlayable(VoDPlayableItem playable) {
        ButtonItem button = new ButtonItem(ButtonItem.Type.PLAY);
        button.playable = playable;
        adapter.setMainButton(button);
    }

    public void onPurchasable(PricingModel pricingModel) {
        ButtonItem button = new ButtonItem(ButtonItem.Type.BUY);
        button.pricingModel = pricingModel;
        adapter.setMainButton(button);
    }

    /** The subscriptions that include the item: subscribing leads, and they are offered below. */
    public void onSubscriptions(List<ItaasSubscription> subscriptions) {
        ButtonItem button = new ButtonItem(ButtonItem.Type.SUBSCRIBE);
        button.subscriptions = subscriptions;
        adapter.setMainButton(button);
        adapter.detailListener.updateUpsellingView(subscriptions);
    }

    /** Amazon's contents open in Amazon's view, the others on their provider's page. */
    public void onExternalCatchup(boolean amazon) {
        adapter.setMainButton(new ButtonItem(amazon ? ButtonItem.Type.AMAZON : ButtonItem.Type.EXTERNAL_CATCHUP));
    }

    public void onBlockTvod() {
        adapter.setMainButton(null);
        adapter.detailListener.showBlockTvod();
    }

    public void onPurchaseNotAvailable() {
        adapter.setMainButton(null);
        adapter.detailListener.showPurchaseNotAvailable();
    }

    public void onPlaybackNotAvailable() {
        adapter.setMainButton(null);
        adapter.detailListener.showPlaybackNotAvailable();
    }
}
