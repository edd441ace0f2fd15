package com.melvero.mca.go.data.downloads

import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener.VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.*

class StreamingDownloaderListener(private val manager: RemoteSourceOB): VOOSMPStreamingDownloaderListener {
    // Routes each downloader event to the manager. Failure events go through handleError with a
    // short reason text.
    override fun onVOStreamingDownloaderEvent(
            event: VOOSMPStreamingDownloaderListener.VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID?,
            arg1: Int,
            arg2: Int,
            arg3: Any?
    ): VO_OSMP_RETURN_CODE {
        val message = "[onVOStreamingDownloaderEvent]: $event arg1: $arg1 arg2: $arg2 arg3: $arg3"
        // A null event, like any event not listed, falls to the else branch and only builds a
        // description.
        when (event) {
            VO_OSMP_CB_STREAMING_DOWNLOADER_CREATE_FOLDER_FAIL -> {
                val detail = "[onVOStreamingDownloaderEvent]: Can´t create the folder $event"
                handleError(manager, "Can´t create the folder")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_CHECK_STATUS_FAIL -> {
                val detail = "[onVOStreamingDownloaderEvent]: Inicialization Error $event"
                handleError(manager, "Inicialization Error")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_INIT_IO_FAIL -> {
                val detail = "[onVOStreamingDownloaderEvent] Inicialization Error $event"
                handleError(manager, "Inicialization Error")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_LISENCE_CHECK_FAIL -> {
                val detail = "[onVOStreamingDownloaderEvent] Licence Error $event"
                handleError(manager, "Licence Error")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_DRM_FAIL -> {
                val detail = "[onVOStreamingDownloaderEvent] DRM Error $event"
                handleError(manager, "DRM Error")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_CHUNK_FAIL -> {
                val detail = "[onVOStreamingDownloaderEvent] Chunk Fail $event"
                handleError(manager, "Chunk Fail")
            }

            // A write-chunk failure is reported with the same "Disk Full" text as the DISK_FULL
            // event.
            VO_OSMP_CB_STREAMING_DOWNLOADER_WRITE_CHUNK_FAIL -> {
                val detail = "[onVOStreamingDownloaderEvent] Disk Full $event"
                handleError(manager, "Disk Full")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_DISK_FULL -> {
                val detail = "[onVOStreamingDownloaderEvent] Disk Full $event"
                handleError(manager, "Disk Full")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_SWITCH_STATUS_FAIL -> {
                val detail = "[onVOStreamingDownloaderEvent] Incorrect Order $event"
                handleError(manager, "Incorrect Order")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_LOCAL_PLAYLIST_INIT_FAIL -> {
                val detail = "[onVOStreamingDownloaderEvent] Local playlist init error $event"
                handleError(manager, "Local playlist init error")
            }

            // A successful manifest triggers nothing here. The manager is next called on
            // OPEN_COMPLETE.
            VO_OSMP_CB_STREAMING_DOWNLOADER_MANIFEST_OK -> {
                val detail = "[onVOStreamingDownloaderEvent]: Manifest Ok $event"
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_OPEN_COMPLETE -> {
                onOpenComplete(manager)
            }

            // A manifest failure goes to onManifestNotDownload rather than handleError.
            VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_MANIFEST_FAIL -> {
                val detail = "[onVOStreamingDownloaderEvent] Manifest Error $event"
                onManifestNotDownload(manager, "Manifest Error")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_START_DOWNLOADING -> onDownloadStarted(manager)

            VO_OSMP_CB_STREAMING_DOWNLOADER_END -> onDownloadEnd(manager)

            else -> {
                val detail = "[onVOStreamingDownloaderEvent]: Evento no tratado: $event"
            }
        }
        // Every event is answered with VO_OSMP_ERR_NONE, whether it was handled, reported as an
        // error or ignored.
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
    }

}
