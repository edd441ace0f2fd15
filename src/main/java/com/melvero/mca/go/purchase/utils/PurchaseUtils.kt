package com.melvero.mca.go.purchase.utils

import android.content.Context
import com.melvero.mca.gvpclient.model.PricingModel
import com.melvero.mca.gvpclient.model.type.UserType
import mx.movistar.go.R
import java.text.NumberFormat
import java.util.Currency

/**
 * Prices of the offers as the user is shown them.
 */
object PurchaseUtils {

    /** The price for that kind of user; null when the offer has none. */
    fun getPriceItem(pricingModels: List<PricingModel>?, userType: UserType): PricingModel? =
            pricingModels?.firstOrNull { it.userType == userType.intValue }

    /** E.g. "MX$199.00"; empty without a price. */
    fun getPriceCurrencyFormat(priceItem: PricingModel?): String =
            priceItem?.let { NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(it.currency) }.format(it.price) } ?: ""

    /** E.g. "per month"; empty for a single payment or without a price. */
    fun getRecurrence(context: Context, priceItem: PricingModel?): String =
            if (priceItem == null || priceItem.recurrence <= 0) ""
            else context.resources.getQuantityString(R.plurals.subscriptions_recurrence, priceItem.recurrence, priceItem.recurrence)
}
