/*
 * Picks one video rendition by bitrate: an exact match first, else the highest bitrate below the
 * preference, else the lowest; a preference of -1 takes the highest, and an empty list gives null.
 */
package com.melvero.mca.go.data.downloads

import com.melvero.mca.go.data.downloads.RemoteSourceOB.DataRemote.VideoDataRemote

internal fun List<VideoDataRemote>.getSelectedBitrate(preferredBitrate: Int): VideoDataRemote? {
    var video: VideoDataRemote? = null
    //si tiene el video correcto
    if (preferredBitrate != -1) {
        video = this.find { it.bitrate == preferredBitrate }
        //si no, escoger la que preferencia máxima menor o al máximo
        if (video == null) {
            // Example: bitrates 500, 1500 and 3000 with preference 2000 sort to 3000, 1500, 500,
            // so 1500 is found first.
            video = this.sortedWith(BitrateComparator()).find { it.bitrate < preferredBitrate }
        }
        if (video == null) {
            video = this.minByOrNull { it.bitrate }
        }
    } else {
        video = this.maxByOrNull { it.bitrate }
    }
    return video
}

private class BitrateComparator: Comparator<VideoDataRemote> {
    override fun compare(first: VideoDataRemote?, second: VideoDataRemote?): Int {
        return (second?.bitrate ?: 0) - (first?.bitrate ?: 0)
    }
}
