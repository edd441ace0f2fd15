/*
 * Helpers that check whether an intent can be handled, format a double to two decimals and turn
 * literal backslash-n pairs into newlines.
 */
package com.melvero.mca.go.utils

import android.content.Context
import android.content.Intent

/**
 * True only if the package manager finds an activity that can handle the intent.
 */
fun Context.isValidIntent(intent: Intent): Boolean =
        intent.resolveActivity(packageManager) != null

/**
 * Formats to two decimals and parses the result back, so 2.346 becomes "2.35" and then 2.35.
 */
fun Double.truncateDecimals(): Double {
    val decimalPlaces = 2
    // Locales with a decimal comma would break toDouble()
    return String.format("%.${decimalPlaces}f", this)
            .replace(",", ".").toDouble()
}

/**
 * Replaces only the two-character backslash-n sequence and leaves other escape sequences
 * untouched.
 */
fun String.unescape(): String = replace("\\n", "\n")
