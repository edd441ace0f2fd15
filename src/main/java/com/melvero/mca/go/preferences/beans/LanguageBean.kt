package com.melvero.mca.go.preferences.beans

/**
 * A language as the preferences list it: its name and its code ("" for the default, no preference).
 */
data class LanguageBean(val name: String?, val code: String = "")
