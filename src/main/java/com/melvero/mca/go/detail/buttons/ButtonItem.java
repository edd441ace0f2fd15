package com.melvero.mca.go.detail.buttons;

import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.List;

import mx.movistar.go.R;

/**
 * A button of a VoD detail: what it does, its text, and what it acts on.
 */
public class ButtonItem {
    public enum Type {
        PLAY(R.string.detail_button_play), TRAILER(R.string.detail_button_trailer), DOWNLOAD(R.string.detail_button_download),
        BUY(R.string.detail_button_buy), BUY_EPISODE(R.string.detail_button_buy), SUBSCRIBE(R.string.subscribe),
        EXTERNAL_CATCHUP(R.string.detail_button_provider), AMAZON(R.string.detail_button_provider), WISHLIST_ADD(R.string.detail_button_wishlist_add),
        WISHLIST_REMOVE(R.string.detail_button_wishlist_remove);

        final int text;

        Type(int text) {
            this.text = text;
        }
    }

    public final Type type;
    /** What PLAY, TRAILER and DOWNLOAD play */
    public VoDPlayableItem playable;
    /** The price BUY pays */
    public PricingModel pricingModel;
    /** Those SUBSCRIBE offers */
    public List<ItaasSubscription> subscriptions;

    public ButtonItem(Type type) {
        this.type = type;
    }

    /** A button is shown when it does something. */
    public static boolean isValid(ButtonItem item) {
        return item != null && item.type != null;
    }
}
