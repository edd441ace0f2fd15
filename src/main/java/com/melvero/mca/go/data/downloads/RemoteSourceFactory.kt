/*
 * Creates the remote source that downloads one playable item and reports to the given listener.
 */
package com.melvero.mca.go.data.downloads

import com.melvero.mca.go.common.model.VoDPlayableItem

internal interface RemoteSourceFactory {
    fun getDownloadRemoteSource(item: VoDPlayableItem, listener: RemoteSourceListener): RemoteSource
}
