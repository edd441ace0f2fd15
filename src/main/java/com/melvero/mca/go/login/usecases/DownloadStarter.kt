/*
 * A Runnable that, when run, starts the application's download manager.
 */
package com.melvero.mca.go.login.usecases

import android.content.Context
import com.melvero.mca.go.utils.getPayTVApplication

/**
 * Starts the queued downloads.
 */
internal class DownloadStarter(private val context: Context) : Runnable {
    override fun run() = context.getPayTVApplication().downloadManager.start()
}
