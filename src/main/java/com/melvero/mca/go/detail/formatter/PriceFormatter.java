package com.melvero.mca.go.detail.formatter;

import android.content.Context;

import com.melvero.mca.gvpclient.model.interfaces.PriceItem;

import java.text.NumberFormat;
import java.util.Currency;

import mx.movistar.go.R;

/**
 * A price as the detail screens show it.
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    /** E.g. "MX$199.00". */
    public static String formatPrice(PriceItem priceItem) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(priceItem.getCurrency()));
        return format.format(priceItem.getPrice());
    }

    /** E.g. "per month"; empty for a single payment. */
    public static String formatPeriod(Context context, PriceItem priceItem) {
        int months = priceItem.getRecurrence();
        return months > 0 ? context.getResources().getQuantityString(R.plurals.subscriptions_recurrence, months, months) : "";
    }
}
