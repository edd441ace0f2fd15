package com.melvero.mca.go.detail.utils;

import com.melvero.mca.gvpclient.model.PricingModel;

/**
 * Reads a price of a content.
 */
public final class PricingUtils {
    public static final String PURCHASE_TYPE_RENT = "RENT";
    public static final String PURCHASE_TYPE_BUY = "BUY";

    private PricingUtils() {
    }

    /** A price charged again after some months rents the content; a single payment buys it. */
    public static String getPurchaseType(PricingModel pricingModel) {
        return pricingModel != null && pricingModel.recurrence > 0 ? PURCHASE_TYPE_RENT : PURCHASE_TYPE_BUY;
    }
}
