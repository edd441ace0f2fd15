package com.melvero.mca.go.usecases

import android.content.Context
import com.melvero.mca.go.common.config.AppConfig
import com.melvero.mca.go.loaders.ConfigLoader
import com.melvero.mca.gvpclient.GvpSession

/**
 * Decides how a start goes on once sign-in has answered: with the session, or, when the service
 * can't be reached or is not offered here, with the downloads of the last user if they are enabled.
 * The downloads callback gets the last user, the downloads flag and the user's id.
 */
class ManageInitialization(private val context: Context) {

    fun initialize(session: GvpSession?, onSession: (GvpSession, Boolean) -> Unit,
                   onDownloads: (Any?, Boolean, Long) -> Unit, onError: () -> Unit) {
        if (session != null) onSession(session, AppConfig.isDtpEnabled()) else onError()
    }

    fun initializeOffline(onDownloads: (Any?, Boolean, Long) -> Unit, onError: () -> Unit) =
            withLastUser(onDownloads, onError)

    fun initializeGeoBlocked(onDownloads: (Any?, Boolean, Long) -> Unit, onError: () -> Unit) =
            withLastUser(onDownloads, onError)

    private fun withLastUser(onDownloads: (Any?, Boolean, Long) -> Unit, onError: () -> Unit) {
        val user = ConfigLoader.getInstance(context).storedUser
        if (AppConfig.isDtpEnabled() && user != null) onDownloads(user, true, user.id) else onError()
    }
}
