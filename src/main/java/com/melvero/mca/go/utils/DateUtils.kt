package com.melvero.mca.go.utils

import com.melvero.mca.gvpclient.GvpConfiguration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// seconds converted in milliseconds
private fun Long.toDate(): Date = Date(this * 1000)

// Returns a human readable date from a Long date
fun Long.toReadableDate(): String {
    val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
    return dateFormat.format(this.toDate())
}

/**
 * A null date is never expired; expiry is judged by server time, not the device clock.
 */
fun Date?.isExpired(): Boolean = this?.before(getRealDate()) ?: false

private fun getRealDate(): Date = Date(GvpConfiguration.getServerTimeMillis())
