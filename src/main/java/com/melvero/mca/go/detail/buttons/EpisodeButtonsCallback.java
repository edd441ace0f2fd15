package com.melvero.mca.go.detail.buttons;

import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.gvpclient.model.PricingModel;

/**
 * Shows the availability of a series' current episode in its detail's buttons: its own playable
 * item plays, and buying buys the episode.
 */
public class EpisodeButtonsCallback extends MovieButtonsCallback {
    private final VoDPlayableItem playable;

    public EpisodeButtonsCallback(ButtonsAdapter adapter, VoDPlayableItem playable) {
        super(adapter);
        this.playable = playable;
    }

    @Override
    public void onPlayable(VoDPlayableItem item) {
        super.onPlayable(playable);
    }

    @Override
    public void onPurchasable(PricingModel pricingModel) {
        ButtonItem button = new ButtonItem(ButtonItem.Type.BUY_EPISODE);
        button.pricingModel = pricingModel;
        adapter.setMainButton(button);
    }
}
