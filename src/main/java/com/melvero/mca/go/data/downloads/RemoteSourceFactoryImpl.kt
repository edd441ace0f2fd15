/*
 * Builds each download source as a RemoteSourceOB, combining the download and license paths fixed
 * at construction with an access token from the stored GVP session and the configured license
 * server.
 */
package com.melvero.mca.go.data.downloads

import android.content.Context
import com.melvero.mca.go.common.model.VoDPlayableItem
import com.melvero.mca.go.player.config.PlayerConfig
import com.melvero.mca.gvpclient.GVPClient

internal class RemoteSourceFactoryImpl(
        private val context: Context,
        private val PATH_DOWNLOADS: String,
        private val PATH_LICENSE: String,
        private val FILENAME_LICENSE: String): RemoteSourceFactory {

    companion object {}

    override fun getDownloadRemoteSource(item: VoDPlayableItem, listener: RemoteSourceListener): RemoteSource {
        // The session is read on every call, so each source gets the token that is current at that
        // moment.
        val session = GVPClient.getStoredGVPSession()
        val licenseToken = session.getAccessToken().token
        val licenseServer = PlayerConfig.getLicenseServer()
        return RemoteSourceOB(context, item, PATH_LICENSE, FILENAME_LICENSE, PATH_DOWNLOADS, listener, licenseToken, licenseServer)
    }
}
