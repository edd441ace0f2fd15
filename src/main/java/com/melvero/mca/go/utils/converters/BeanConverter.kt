/*
 * Builds display beans for subscriptions and the app's default language. Each subscription's price
 * item is chosen once by user type, then feeds both the formatted price and the recurrence text.
 */
package com.melvero.mca.go.utils.converters

import android.content.Context
import com.melvero.mca.go.purchase.utils.PurchaseUtils
import com.melvero.mca.go.preferences.beans.LanguageBean
import com.melvero.mca.go.subscriptions.beans.SubscriptionBean
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription
import com.melvero.mca.gvpclient.model.type.UserType
import mx.movistar.go.R

object BeanConverter {

    /**
     * Método que transforma una lista de SubscriptionModels en una lista de SubscriptionBean
     */
    fun getSubscriptionsBeanFromSubscriptionsModels(subscriptions: List<ItaasSubscription>, userType: UserType, context: Context): List<SubscriptionBean> {
        // Output keeps input order, and an empty input list gives an empty result.
        val subscriptionsBeans = mutableListOf<SubscriptionBean>()
        subscriptions.forEach {
            val priceItem = PurchaseUtils.getPriceItem(it.pricingModels, userType)
            // The first banner's URL is used, falling back to an empty string when images, banners
            // or the first banner are missing.
            subscriptionsBeans.add(SubscriptionBean(it.id, it.title, it.images?.banners?.getOrNull(0)?.url ?: "", it.shortDescription, PurchaseUtils.getPriceCurrencyFormat(priceItem), PurchaseUtils.getRecurrence(context, priceItem)))
        }
        return subscriptionsBeans
    }

    /**
     * Método que devuelve el idioma por defecto de la aplicación como un LanguageBean
     */
    fun getDefaultLanguage(context: Context): LanguageBean =
            LanguageBean(context.getString(R.string.pref_language_default))
}
