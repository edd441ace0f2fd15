/*
 * Turns a stored JSON string back into a LanguageOrder through the shared Gson instance; null
 * input gives null.
 */
package com.melvero.mca.go.player.persistence.tvsession

import com.melvero.mca.go.utils.GsonHelper
import com.melvero.mca.gvpclient.model.config.LanguageOrder

/** Reads a channel's stored language order. */
object LanguageOrderConverter {
    fun convert(json: String?): LanguageOrder? = json?.let { GsonHelper.INSTANCE.fromJson(it, LanguageOrder::class.java) }
}
