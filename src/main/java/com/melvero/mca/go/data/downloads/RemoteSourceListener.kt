package com.melvero.mca.go.data.downloads

import java.util.Date

/**
 * How a download source reports to the download manager.
 */
interface RemoteSourceListener {
    /** The download of the item stopped on an error. */
    fun onFinished(id: Long)

    /** A download was paused; path is its file name. */
    fun onFinished(path: String)

    fun onResumed()

    fun onRemoveFinished(id: Long, notificationActive: Boolean, path: String)

    /** The stream is open: the tracks to choose from. */
    fun onTracksLoaded(id: Long, subtitles: List<LanguageDataRemote>, audios: List<LanguageDataRemote>, videos: List<VideoDataRemote>)

    fun onStarted(id: Long, progressUpdating: Int)

    /** The content is downloaded, with a licence until licenceDate, and its manifest at manifestPath. */
    fun onDownloadFinished(id: Long, licenceDate: Date?, manifestPath: String)
}
