/*
 * Maps one configured subtitle entry to a LanguageBean: "zxx" and values PlayerUtils counts as
 * empty keep their own text as the code, while any other entry is split on "|" and DeviceUtils
 * picks one code from it.
 */
package com.melvero.mca.go.utils.converters

import com.melvero.mca.go.common.utils.DeviceUtils
import com.melvero.mca.go.player.utils.PlayerUtils
import com.melvero.mca.go.preferences.beans.LanguageBean

/**
 * Mapper that maps a string to a LanguageBean
 */
val SubtitleLanguageMapper = { subtitle: String ->
    var language: String? = subtitle
    if (!subtitle.equals("zxx", ignoreCase = true) && !PlayerUtils.isEmptyValue(subtitle)) {
        language = DeviceUtils.getLanguageFromList(subtitle.split("|"))
    }
    if (language == null) {
        // When DeviceUtils picks no code from the list, the mapper yields null rather than a bean.
        null
    } else {
        LanguageBean(DeviceUtils.getLanguageName(language), language)
    }
}
