package com.melvero.mca.go.data.downloads.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Ignore
import com.melvero.mca.go.data.downloads.LanguageDataRemote
import com.melvero.mca.go.data.downloads.VideoDataRemote
import java.util.Date

/**
 * Download state of a VoDPlayableItem, stored in the item's row (columns ending in D2p).
 */
class DownloadDetails(
        /** Folder that holds the downloaded content */
        @ColumnInfo(name = "pathD2p") @JvmField var path: String?,
        /** Size in MiB */
        @ColumnInfo(name = "sizeD2p") @JvmField var size: Double,
        @ColumnInfo(name = "subtitleD2p") @JvmField var subtitle: LanguageDataRemote?,
        @ColumnInfo(name = "audioD2p") @JvmField var audio: LanguageDataRemote?,
        @ColumnInfo(name = "videoD2p") @JvmField var video: VideoDataRemote?,
        /** Percent downloaded */
        @ColumnInfo(name = "progressD2p") @JvmField var progress: Int,
        @JvmField var progressUpdating: Int,
        @ColumnInfo(name = "created_dateD2p") @JvmField var createdDate: Date?,
        /** End of the content licence */
        @ColumnInfo(name = "licence_dateD2p") @JvmField var licenceDate: Date?,
        @ColumnInfo(name = "error_messageD2p") @JvmField var errorMessage: String?,
        /** One of the STATE_ values */
        @ColumnInfo(name = "stateD2p") @JvmField var state: String?,
        @ColumnInfo(name = "statesD2p") @JvmField var states: String?,
        @JvmField var uxReference: String?,
        @JvmField var trackId: String?) {

    @Ignore
    @JvmField
    var fileName: String? = null

    /** The content's reference in the catalogue (uxReference), by which the covers know their row. */
    val contentId: String? get() = uxReference

    constructor(uxReference: String?, trackId: String?) :
            this(null, 0.0, null, null, null, 0, 0, null, null, null, null, null, uxReference, trackId)

    companion object {
        const val STATE_QUEUED = "QUEUED"
        const val STATE_DOWNLOADING = "DOWNLOADING"
        const val STATE_PAUSED = "PAUSED"
        const val STATE_DOWNLOADED = "DOWNLOADED"
        const val STATE_ERROR = "ERROR"
    }
}
