package com.melvero.mca.go.data.downloads

/**
 * Reports progress for each tracked recording and reposts itself on the shared handler.
 */
class ProgressUpdater(private val d: DownloadManagerImpl) : Runnable {
    override fun run() {

        // Walks by index because progressMap is keyed by recording id.
        for (i in 0 until d.progressMap.size()) {
            val recordingId = d.progressMap.keyAt(i)
            val obj = d.progressMap.get(recordingId)

            // Only working entries report, so idle entries keep their last reported value.
            if (obj != null && obj.isWorking()) {
                val progress = obj.getProgress()

                d.progressDelegate.update(recordingId, progress)
            }
        }
        // With nothing left to track, the updater stops the handler instead of polling an empty
        // map.
        if (d.progressMap.size() == 0) {
            d.stopProgressHandler()
        }

        // Runs again in five seconds while the handler is still set
        DownloadManagerImpl.handler?.postDelayed(this, 5000L)
    }
}
