package com.melvero.mca.go.data.downloads

/**
 * What the download manager asks of the source that downloads one item.
 */
interface RemoteSourceI {
    /** Opens the item's stream to download it into directory. */
    fun onQueue(directory: String)

    /** Starts downloading with the chosen tracks. */
    fun onDownload(subtitle: LanguageDataRemote?, audio: LanguageDataRemote?, video: VideoDataRemote?)

    fun onPause()

    fun onResume()

    fun onRemove(notificationActive: Boolean, removeLicence: Boolean)

    /** Percent downloaded. */
    fun getProgress(): Int
}
