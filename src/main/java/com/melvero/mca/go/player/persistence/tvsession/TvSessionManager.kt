/*
 * Keeps a single TvSessionData in memory, built the first time the object is accessed from a JSON
 * string read through PreferencesHelper and parsed with Gson. Changes to tvSessionData stay in
 * memory until save() serializes the whole object back to preferences; reset() empties the
 * language orders and removes the stored string.
 */
package com.melvero.mca.go.player.persistence.tvsession

import com.melvero.mca.go.application.PayTVApplication
import com.melvero.mca.go.local.storage.preferences.PreferencesHelper
import com.melvero.mca.go.utils.GsonHelper
import com.melvero.mca.gvpclient.model.config.LanguageOrder

/**
 * Holds the TV session data and persists it as JSON.
 */
object TvSessionManager {

    val tvSessionData: TvSessionData

    init {
        val json = PreferencesHelper.getTvSessionData(PayTVApplication.getContext())

        // A null or empty stored string skips parsing and starts from a default TvSessionData.
        tvSessionData = if (!json.isNullOrEmpty()) {
            GsonHelper.INSTANCE.fromJson(json, TvSessionData::class.java)
        } else {
            TvSessionData()
        }
    }

    fun save() {
        val json = GsonHelper.INSTANCE.toJson(tvSessionData)
        PreferencesHelper.saveTvSessionData(PayTVApplication.getContext(), json)
    }

    fun getLanguageOrderFromChannel(channelId: String): LanguageOrder? {
        return LanguageOrderConverter.convert(tvSessionData.languageOrders[channelId])
    }

    /**
     * Only languageOrders is cleared in memory, while the whole stored copy is removed.
     */
    fun reset() {
        tvSessionData.languageOrders.clear()
        PreferencesHelper.clearTvSessionData(PayTVApplication.getContext())
    }
}
