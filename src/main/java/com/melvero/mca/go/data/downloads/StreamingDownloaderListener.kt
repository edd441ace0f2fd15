/*
 * Routes streaming-downloader events to the RemoteSourceOB owner. Failure events go to handleError
 * with a short reason, a manifest download failure goes to onManifestNotDownload, and the
 * open-complete, start and end events call onOpenComplete, onDownloadStarted and onDownloadEnd.
 * The numeric arguments and the payload are never read.
 */
package com.melvero.mca.go.data.downloads

import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener.VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.*

class StreamingDownloaderListener(private val manager: RemoteSourceOB): VOOSMPStreamingDownloaderListener {
    override fun onVOStreamingDownloaderEvent(
            event: VOOSMPStreamingDownloaderListener.VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID?,
            arg1: Int,
            arg2: Int,
            arg3: Any?
    ): VO_OSMP_RETURN_CODE {
        // A null event, like any event not listed, falls to the else branch and is ignored.
        when (event) {
            VO_OSMP_CB_STREAMING_DOWNLOADER_CREATE_FOLDER_FAIL -> {
                handleError(manager, "Can´t create the folder")
            }

            // The status-check failure and the IO-init failure report the same reason text.
            VO_OSMP_CB_STREAMING_DOWNLOADER_CHECK_STATUS_FAIL -> {
                handleError(manager, "Inicialization Error")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_INIT_IO_FAIL -> {
                handleError(manager, "Inicialization Error")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_LISENCE_CHECK_FAIL -> {
                handleError(manager, "Licence Error")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_DRM_FAIL -> {
                handleError(manager, "DRM Error")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_CHUNK_FAIL -> {
                handleError(manager, "Chunk Fail")
            }

            // A chunk write failure reports the same reason as a true disk-full event, so the text
            // alone cannot tell them apart.
            VO_OSMP_CB_STREAMING_DOWNLOADER_WRITE_CHUNK_FAIL -> {
                handleError(manager, "Disk Full")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_DISK_FULL -> {
                handleError(manager, "Disk Full")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_SWITCH_STATUS_FAIL -> {
                handleError(manager, "Incorrect Order")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_LOCAL_PLAYLIST_INIT_FAIL -> {
                handleError(manager, "Local playlist init error")
            }

            // A successful manifest matches an empty branch, so the owner is not told about it.
            VO_OSMP_CB_STREAMING_DOWNLOADER_MANIFEST_OK -> {}

            VO_OSMP_CB_STREAMING_DOWNLOADER_OPEN_COMPLETE -> {
                onOpenComplete(manager)
            }

            // A failed manifest download takes its own route on the owner instead of handleError.
            VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_MANIFEST_FAIL -> {
                onManifestNotDownload(manager, "Manifest Error")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_START_DOWNLOADING -> onDownloadStarted(manager)

            VO_OSMP_CB_STREAMING_DOWNLOADER_END -> onDownloadEnd(manager)

            else -> {}
        }
        // Every event gets the same return code, handled or not, so the downloader never receives
        // a failure code from this listener.
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
    }

}
