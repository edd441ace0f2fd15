/*
 * Looks up a three-letter language code in a fixed table and falls back to the input itself. The
 * result is never null, and codes without a separate form come back unchanged.
 */
package com.melvero.mca.go.utils

// Maps ISO 639-2/T language codes to their 3B form; other codes are returned unchanged
object LanguageIsoCode3TConverter {

    /**
     * Keys are lowercase, and a HashMap lookup is case-sensitive, so "DEU" finds no entry.
     */
    private val values = hashMapOf(
            "sqi" to "alb",
            "hye" to "arm",
            "eus" to "baq",
            "mya" to "bur",
            "zho" to "chi",
            "deu" to "ger",
            "fra" to "fre",
            "kat" to "geo",
            "isl" to "ice",
            "cym" to "wel",
            "mkd" to "mac",
            "msa" to "may",
            "mri" to "mao",
            "ell" to "gre",
            "nld" to "dut",
            "fas" to "per",
            "ron" to "rum",
            "slk" to "slo",
            "bod" to "tib",
            "ces" to "cze"
    )

    /**
     * For example, "deu" returns "ger", while "spa" has no entry and returns "spa".
     */
    fun getIsoCode3B(isoCode: String) = values[isoCode] ?: isoCode
}
