/*
 * A repeating task that sends the current progress of each working download source to the
 * manager's progress delegate, then schedules itself again after five seconds.
 */
package com.melvero.mca.go.data.downloads

class ProgressUpdater(private val manager: DownloadManagerImpl) : Runnable {
    override fun run() {

        for (i in 0 until manager.progressMap.size()) {
            val recordingId = manager.progressMap.keyAt(i)
            val source = manager.progressMap.get(recordingId)

            if (source != null && source.isWorking()) {
                val progress = source.getProgress()

                manager.progressDelegate.update(recordingId, progress)
            }
        }
        // An empty map means no source is being tracked, so the manager is told to stop its
        // progress handler.
        if (manager.progressMap.size() == 0) {
            manager.stopProgressHandler()
        }

        // Runs again in five seconds while the handler is still set
        DownloadManagerImpl.handler?.postDelayed(this, 5000L)
    }
}
