package com.melvero.mca.go.login.usecases

import android.content.Context
import android.util.Log
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker

/**
 * Sends what analytics has gathered so far; the analytics stand-in writes it to the log.
 */
class ForceSendAnalyticsRunnable(private val context: Context) : Runnable {
    override fun run() {
        Log.d(AnalyticsTracker.TAG, "Analytics data sent for " + context.packageName)
    }
}
