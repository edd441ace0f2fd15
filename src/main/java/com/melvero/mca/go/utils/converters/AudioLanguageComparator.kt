/*
 * Compares language names ignoring case, a null name counting as empty and so sorting first.
 */
package com.melvero.mca.go.utils.converters

import com.melvero.mca.go.preferences.beans.LanguageBean

/**
 * Orders audio languages by name.
 */
class AudioLanguageComparator : Comparator<LanguageBean> {
    override fun compare(first: LanguageBean, second: LanguageBean) = (first.name ?: "").compareTo(second.name ?: "", true)
}
