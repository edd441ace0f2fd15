/*
 * Keeps every stored item in an in-memory list and one RemoteSource per active item in
 * progressMap. Each source reports back through RemoteSourceListener callbacks, and nearly every
 * callback ends by calling start(), which picks the next piece of work. A download goes through
 * onQueue, onTracksLoaded (where the tracks are chosen), update with onDownload, onStarted, and
 * then onDownloadFinished or onFinished. The file-level helpers below set online and pause or
 * resume downloads when the network changes.
 */
package com.melvero.mca.go.data.downloads

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.content.Context
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.util.LongSparseArray
import com.melvero.mca.go.application.PayTVApplication
import com.melvero.mca.go.common.config.AppConfig
import com.melvero.mca.go.common.model.VoDPlayableItem
import com.melvero.mca.go.common.utils.NetworkUtils
import com.melvero.mca.go.data.downloads.model.DownloadDetails
import com.melvero.mca.go.data.downloads.model.DownloadDetails.Companion.STATE_DOWNLOADED
import com.melvero.mca.go.data.downloads.model.DownloadDetails.Companion.STATE_DOWNLOADING
import com.melvero.mca.go.data.downloads.model.DownloadDetails.Companion.STATE_ERROR
import com.melvero.mca.go.data.downloads.model.DownloadDetails.Companion.STATE_PAUSED
import com.melvero.mca.go.data.downloads.model.DownloadDetails.Companion.STATE_QUEUED
import com.melvero.mca.go.data.persistence.LocalSource
import com.melvero.mca.go.eventbus.dispatchers.D2PDispatcher
import com.melvero.mca.go.utils.isExpired
import com.melvero.mca.go.utils.network.NetworkReceiverState
import com.melvero.mca.go.utils.permission.ErrorReporter
import com.melvero.mca.go.utils.truncateDecimals
import com.melvero.mca.go.utils.storage.getExternalAvailableMemorySize
import kotlinx.coroutines.runBlocking
import java.io.File
import java.util.Date

/**
 * The download-to-play manager. Queued items download one at a time, oldest first, while the
 * network allows it (Wi-Fi, or mobile data when AppConfig.isDtp3GEnabled()); when none is queued,
 * a download whose licence has expired is renewed. Every change is stored through the LocalSource
 * and posted to the UI through D2PDispatcher.
 */
class DownloadManagerImpl internal constructor(
        internal val context: Context,
        private val errorReporter: ErrorReporter,
        private val localSource: LocalSource,
        private val remoteSourceFactory: RemoteSourceFactory,
        private val deviceId: String?,
        private val errorMessage: String,
        internal val networkLiveData: LiveData<NetworkReceiverState>?,
        networkInfo: NetworkInfo?) : DownloadManager, RemoteSourceListener {

    /**
     * Because it lives in the companion, every instance shares it: while one manager's updater is
     * posted, another manager's startProgressHandler posts nothing.
     */
    companion object {
        /** Runs ProgressUpdater every 5 s while downloads are tracked; null when stopped. */
        var handler: Handler? = null
    }

    /** The sources of the items being downloaded, by item id. */
    internal val progressMap = LongSparseArray<RemoteSource>()
    internal val progressDelegate = ProgressDelegate()
    internal val observer: Observer<NetworkReceiverState> = NetworkStateObserver(this)
    /**
     * Set from networkInfo at construction, changed later by updateConnectionState and cleared by
     * release. enqueue, start and resume check it before any download begins.
     */
    internal var online = isUsable(networkInfo)
    internal var injector: DownloadManagerInjector? = null
    private val updater = ProgressUpdater(this)
    private val items = localSource.fetchItems().toMutableList()
    private val preferences = context.getSharedPreferences("downloads", Context.MODE_PRIVATE)

    init {
        // Downloads cut off when the app last stopped start again.
        items.filter { it.downloadDetails?.state == STATE_DOWNLOADING }.forEach { setState(it, STATE_QUEUED) }
        // Runs after the requeue above, so anything it sets off already finds the interrupted
        // downloads QUEUED.
        ObserveLiveDataContinuation(this)()
    }

    inner class ProgressDelegate {
        /**
         * Writes the progress reported for an id into that item, then stores and posts it; ids not
         * in items are ignored.
         */
        fun update(id: Long, progress: Int) {
            items.findById(id)?.let {
                it.downloadDetails?.progress = progress
                save(it)
            }
        }
    }

    /**
     * Returns the manager's own list, not a copy, so callers see later changes.
     */
    override fun getItems(): List<VoDPlayableItem> = items

    override fun enqueue(item: VoDPlayableItem) {
        val details = item.downloadDetails ?: DownloadDetails(null, null)
        // A missing storage permission is reported even when offline. In both error cases nothing
        // is stored.
        if (!errorReporter.hasStoragePermission()) {
            D2PDispatcher.onStoragePermissionError()
        } else if (!online) {
            D2PDispatcher.loadWifiError()
        } else {
            // The content goes under the app's external files folder, or the internal one when
            // that is unavailable; for item 42 the folder is deviceId/42 inside it.
            details.path = File(context.getExternalFilesDir(null) ?: context.filesDir, "$deviceId/${item.id}").path
            details.createdDate = Date()
            details.state = STATE_QUEUED
            item.downloadDetails = details
            localSource.insert(item)
            // Enqueuing the same id twice leaves one entry, moved to the end of the list.
            items.removeAll { it.id == item.id }
            items.add(item)
            D2PDispatcher.sendState(item)
            start()
        }
    }

    override fun start() {
        // Acts only when online and idle, so it can be called after every change.
        if (!online || items.any { it.downloadDetails?.state == STATE_DOWNLOADING }) return
        // The oldest createdDate wins, and an item with no date counts as 1970 and goes first. For
        // example, items queued at 09:00 and at 10:00 start in that order.
        val next = items.filter { it.downloadDetails?.state == STATE_QUEUED }.minByOrNull { it.downloadDetails?.createdDate ?: Date(0) }
        if (next != null) {
            // The state is set before opening. If open fails, its onFinished call turns this item
            // to ERROR, and the nested start moves on to the next queued item.
            setState(next, STATE_DOWNLOADING)
            open(next)?.onQueue(next.downloadDetails?.path ?: "")
        } else if (progressMap.size() == 0) {
            items.firstOrNull {
                it.downloadDetails?.state == STATE_DOWNLOADED && progressMap[it.id] == null && it.downloadDetails?.licenceDate.isExpired()
            }?.let { open(it)?.onRenewLicense(it.downloadDetails?.path ?: "") }
        }
    }

    override fun cancel() {
        // Items with no details are dropped too, since a null state is not DOWNLOADED. Licences
        // are kept because remove(id) is used.
        items.filter { it.downloadDetails?.state != STATE_DOWNLOADED }.forEach { remove(it.id) }
    }

    override fun pause(id: Long) {
        val item = items.findById(id) ?: return
        setState(item, STATE_PAUSED)
        progressMap[id]?.onPause()
    }

    override fun resume(id: Long) {
        val item = items.findById(id) ?: return
        val source = progressMap[id]
        // Without an open source, or while offline, the item goes back into the queue with its
        // original createdDate, so its age still decides its place.
        if (source == null || !online) {
            setState(item, STATE_QUEUED)
            start()
        } else {
            setState(item, STATE_DOWNLOADING)
            source.onResume()
        }
    }

    override fun delete(id: Long) = remove(id, true)

    override fun remove(id: Long) = remove(id, false)

    private fun remove(id: Long, removeLicence: Boolean) {
        val item = items.findById(id) ?: return
        // The licence is removed only for a DOWNLOADED item, and a source is opened just for that
        // when none exists.
        val withLicence = removeLicence && item.downloadDetails?.state == STATE_DOWNLOADED
        val source = progressMap[id] ?: if (withLicence) open(item) else null
        if (source != null) {
            source.onRemove(true, withLicence)
        } else {
            onRemoveFinished(id, true, item.downloadDetails?.path ?: "")
        }
    }

    override fun update(item: VoDPlayableItem) {
        // Replaces the listed instance when the id is present. The item is stored either way, and
        // its source, if one is open, starts downloading with the chosen tracks.
        val index = items.indexOfFirst { it.id == item.id }
        if (index >= 0) items[index] = item
        save(item)
        item.downloadDetails?.let { progressMap[item.id]?.onDownload(it.subtitle, it.audio, it.video) }
    }

    override fun notifyDownloadsStateChanged() = D2PDispatcher.sendState(items)

    override fun setUserId(userId: Long) {
        preferences.edit().putLong("user", userId).apply()
    }

    override fun startForUser(userId: Long) {
        // The stored id defaults to the new one, so nothing is deleted on a first sign-in. A
        // stored 7 against a new 9 deletes every item, together with its licence.
        if (preferences.getLong("user", userId) != userId) {
            // The ids are copied first because delete changes items.
            items.map { it.id }.forEach { delete(it) }
        }
        setUserId(userId)
        start()
    }

    override fun release() {
        // Cleared first, so no start call from here on begins a download.
        online = false
        stopProgressHandler()
        runBlocking { removeObservers(this@DownloadManagerImpl) }
        // Running downloads are stored as PAUSED. Since init requeues only DOWNLOADING items, they
        // stay paused at the next launch.
        pauseDownloads(this)
        progressMap.clear()
        DownloadManagerInjector.downloadManager = null
    }

    override fun onFinished(id: Long) {
        // Read before the source is dropped; a failed renewal also posts the renewal error.
        val renewing = progressMap[id]?.isRenewing() == true
        progressMap.remove(id)
        items.findById(id)?.let { fail(it, renewing) }
        start()
    }

    override fun onFinished(path: String) = start()

    override fun onResumed() = startProgressHandler()

    override fun onRemoveFinished(id: Long, notificationActive: Boolean, path: String) {
        progressMap.remove(id)
        // Deletes the item's whole folder, then its row and its list entry.
        File(path).deleteRecursively()
        localSource.remove(id)
        items.removeAll { it.id == id }
        if (notificationActive) D2PDispatcher.sendState(items)
        start()
    }

    override fun onTracksLoaded(id: Long, subtitles: List<LanguageDataRemote>, audios: List<LanguageDataRemote>, videos: List<VideoDataRemote>) {
        val item = items.findById(id) ?: return
        val details = item.downloadDetails ?: return
        // A userQuality of 0 or less passes -1 to getSelectedBitrate.
        details.video = videos.getSelectedBitrate(if (item.userQuality > 0) item.userQuality else -1)
        details.subtitle = subtitles.firstOrNull()
        details.audio = audios.firstOrNull()
        // Size in MiB of the chosen video (bit/s) over the item's duration (s)
        details.size = ((details.video?.bitrate ?: 0) * item.duration.toDouble() / 8 / 1048576).truncateDecimals()
        if (getExternalAvailableMemorySize() < details.size) {
            D2PDispatcher.loadSizeError()
            return remove(id)
        }
        // The user picks among several tracks; update() then starts the download.
        when {
            // Each prompt posts the item with the first tracks already set in memory; they are
            // stored only when update() runs after the user picks.
            subtitles.size > 1 && audios.size > 1 -> D2PDispatcher.loadSubtitlesAndAudios(item, subtitles, audios)
            subtitles.size > 1 -> D2PDispatcher.loadSubtitles(item, subtitles)
            audios.size > 1 -> D2PDispatcher.loadAudios(item, audios)
            else -> update(item)
        }
    }

    override fun onStarted(id: Long, progressUpdating: Int) {
        items.findById(id)?.let {
            it.downloadDetails?.progressUpdating = progressUpdating
            save(it)
        }
        startProgressHandler()
    }

    override fun onDownloadFinished(id: Long, licenceDate: Date?, manifestPath: String) {
        // Read before the source is dropped; only a renewal checks the new licence date.
        val renewed = progressMap[id]?.isRenewing() == true
        progressMap.remove(id)
        items.findById(id)?.let {
            it.downloadDetails?.apply {
                progress = 100
                progressUpdating = 0
                this.licenceDate = licenceDate
            }
            // A renewal that brings no licence, or one already expired, fails with the renewal
            // error. A first download ends DOWNLOADED even without a licence date.
            if (renewed && (licenceDate == null || licenceDate.isExpired())) fail(it, true) else setState(it, STATE_DOWNLOADED)
        }
        start()
    }

    internal fun startProgressHandler() {
        if (handler == null) {
            // Posts the updater once on the main looper, 5000 ms later. If a handler already
            // exists, nothing is posted.
            handler = Handler(Looper.getMainLooper()).apply { postDelayed(updater, 5000L) }
        }
    }

    internal fun stopProgressHandler() {
        handler?.removeCallbacks(updater)
        handler = null
    }

    internal fun sources() = (0 until progressMap.size()).map { progressMap.valueAt(it) }

    /**
     * Reuses the item's open source, or creates one and records it under the item's id.
     */
    private fun open(item: VoDPlayableItem): RemoteSource? = progressMap[item.id] ?: try {
        remoteSourceFactory.getDownloadRemoteSource(item, this).also { progressMap.put(item.id, it) }
    } catch (e: Exception) {
        // e.g. no session yet, or the player SDK's licence file is missing
        onFinished(item.id)
        null
    }

    private fun fail(item: VoDPlayableItem, renewing: Boolean) {
        if (renewing) D2PDispatcher.loadRenewLicenceError(item)
        item.downloadDetails?.errorMessage = errorMessage
        setState(item, STATE_ERROR)
    }

    private fun setState(item: VoDPlayableItem, state: String) {
        item.downloadDetails?.state = state
        save(item)
    }

    /**
     * Every state change ends here: first it is written to the LocalSource, then it is posted to
     * the UI.
     */
    private fun save(item: VoDPlayableItem) {
        localSource.update(item)
        D2PDispatcher.sendState(item)
    }
}

/** Usable for downloads: Wi-Fi, or mobile data when AppConfig.isDtp3GEnabled(). */
private fun isUsable(info: NetworkInfo?) =
        info?.isConnected == true && (NetworkUtils.isWifiConnected(info) || AppConfig.isDtp3GEnabled())

/**
 * Reads the active network at the time of the call, through the application context, not the
 * manager's stored flag.
 */
internal fun isNetworkAvailable() = isUsable(NetworkUtils.getActiveNetworkInfo(PayTVApplication.getContext()))

internal fun isOnline(manager: DownloadManagerImpl) = manager.online

internal fun updateConnectionState(manager: DownloadManagerImpl, connected: Boolean) {
    // Sets the flag only; notifyNetworkChanged does the pausing or resuming.
    manager.online = connected
}

internal fun hasRenewingSource(manager: DownloadManagerImpl) = manager.sources().any { it.isRenewing() }

internal fun hasPausedSource(manager: DownloadManagerImpl) = manager.getItems().any { it.downloadDetails?.state == STATE_PAUSED }

/** A download is running. */
internal fun isSessionInProgress(manager: DownloadManagerImpl) = manager.sources().any { it.isWorking() }

internal fun getInjector(manager: DownloadManagerImpl) = manager.injector

internal fun setInjector(manager: DownloadManagerImpl, injector: DownloadManagerInjector) {
    manager.injector = injector
}

internal fun getContext(manager: DownloadManagerImpl) = manager.context

internal fun getLiveData(manager: DownloadManagerImpl) = manager.networkLiveData

internal fun getObserver(manager: DownloadManagerImpl) = manager.observer

/** Offline, the running downloads pause; online, they resume, after the session when a licence is being renewed. */
internal fun notifyNetworkChanged(manager: DownloadManagerImpl) {
    // When online with a renewal still open, nothing is resumed here.
    if (!manager.online) pauseDownloads(manager) else if (!hasRenewingSource(manager)) resumeDownloads(manager)
}

internal fun resumeDownloads(manager: DownloadManagerImpl) {
    // Each paused item goes through resume, which requeues it if it has no open source. start then
    // begins the oldest queued item if none is DOWNLOADING.
    manager.getItems().filter { it.downloadDetails?.state == STATE_PAUSED }.forEach { manager.resume(it.id) }
    manager.start()
}

internal fun pauseDownloads(manager: DownloadManagerImpl) {
    // Pausing keeps each source in progressMap, so resume can continue it.
    manager.getItems().filter { it.downloadDetails?.state == STATE_DOWNLOADING }.forEach { manager.pause(it.id) }
}
