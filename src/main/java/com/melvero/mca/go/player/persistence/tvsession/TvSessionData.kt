package com.melvero.mca.go.player.persistence.tvsession

/**
 * What live TV remembers of the session: the languages chosen per channel, as LanguageOrder JSON
 * by channel id.
 */
class TvSessionData {
    val languageOrders = HashMap<String, String>()
}
