/*
 * Converts an audio value, possibly a pipe-separated list, into a LanguageBean, or null when no
 * usable language remains.
 */
package com.melvero.mca.go.utils.converters

import com.melvero.mca.go.common.utils.DeviceUtils
import com.melvero.mca.go.player.utils.PlayerUtils
import com.melvero.mca.go.preferences.beans.LanguageBean

/**
 * Mapper that maps a string to a LanguageBean
 */
val AudioLanguageMapper = { audio: String ->
    var language: String? = audio
    if (!PlayerUtils.isEmptyValue(audio)) {
        // DeviceUtils chooses one entry from the split list.
        language = DeviceUtils.getLanguageFromList(audio.split("|"))
    }
    if (language.isNullOrBlank()) {
        // A blank or null result yields no bean at all.
        null
    } else {
        LanguageBean(DeviceUtils.getLanguageName(language), language)
    }
}
