/*
 * Reads the string resource from the builder's context and sets it as the dialog message, with
 * literal backslash-n pairs turned into line breaks.
 */
package com.melvero.mca.go.utils

import android.app.AlertDialog
import android.support.annotation.StringRes

fun AlertDialog.Builder.setMessageUnescaped(@StringRes stringRes: Int) {
    val message: String = context.getString(stringRes)
    setMessage(message.unescape())
}
