package com.melvero.mca.go.utils.converters

import com.melvero.mca.go.preferences.beans.LanguageBean

/**
 * Orders subtitle languages by name, with "zxx" (no subtitles) first.
 */
class SubtitleLanguageComparator : Comparator<LanguageBean> {
    override fun compare(first: LanguageBean, second: LanguageBean) = compareValuesBy(first, second,
            { it.code != "zxx" }, { (it.name ?: "").lowercase() })
}
