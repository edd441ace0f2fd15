/*
 * Runs one DRM-protected VoD item through a streaming downloader, from setup to finished file or
 * removal. Construction prepares DRM, a player and a download manager; onQueue opens the manifest,
 * the available tracks go to stateListener, and onDownload stores the chosen tracks and starts the
 * transfer. Every call into the manager goes through a can* check of its current state, so a call
 * made in the wrong state is silently skipped. mDownloadInstance and mPlayer are shared state:
 * each teardown path nulls them and then reports to stateListener, after which most calls do
 * nothing. Top-level functions at the end forward to the matching members.
 */
package com.melvero.mca.go.data.downloads

import android.content.Context
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianDownloadManager
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback
import com.melvero.mca.go.common.model.VoDPlayableItem
import com.melvero.mca.go.platform.device.identity.DeviceIdProvider
import com.melvero.mca.player.PlayerFactory
import com.melvero.mca.player.custodian.drm.DrmSetup
import com.melvero.mca.media.model.type.DrmType
import com.melvero.mca.media.player.support.drm.DrmLicenseFactory
import com.melvero.mca.media.util.ApkUtil
import com.telvinex.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty
import com.telvinex.OSMPPlayer.VOOSMPInitParam
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_DOWNLOADER_STATE
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderInitParam
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderOpenParam
import java.io.File
import java.lang.ref.WeakReference
import java.util.Date
import javax.xml.datatype.DatatypeConfigurationException

/**
 * PATH_LICENSE is used both as the native library path for the player and the manager and as
 * pathLicense. PATH_DOWNLOADS is passed to every open and to the manifest-path lookup.
 */
class RemoteSourceOB(ctx: Context,
                     internal val item: VoDPlayableItem,
                     private val PATH_LICENSE: String,
                     private val FILENAME_LICENSE: String,
                     private val PATH_DOWNLOADS: String,
                     private val stateListener: RemoteSourceListener,
                     token: String,
                     licenseServerUrl: String) : RemoteSource {

    /**
     * Custodian Player
     */
    private var mPlayer: CustodianPlayer? = null

    /**
     * Registered on the manager in initDownloadInstance and unregistered in
     * removeDownloadInstance.
     */
    private val notificationDelegate = LicenseEventListener()

    /**
     * Handed to the manager's init call; it is given this instance.
     */
    private val listener: VOOSMPStreamingDownloaderListener = StreamingDownloaderListener(this)

    /**
     * Custodian download manager
     */
    private var mDownloadInstance: CustodianDownloadManager? = null

    /**
     * Set by onRenewLicense and reset only through clearRenewing, so it stays true after the
     * renewal callbacks have run.
     */
    private var isRenewing: Boolean = false

    /**
     * Null once any teardown path has run removeDownloadInstance.
     */
    internal val downloadInstance get() = mDownloadInstance

    internal val pathLicense get() = File(PATH_LICENSE)

    /**
     * The track types under the names this class and its callers use.
     */
    object DataRemote {
        typealias LanguageDataRemote = com.melvero.mca.go.data.downloads.LanguageDataRemote
        typealias VideoDataRemote = com.melvero.mca.go.data.downloads.VideoDataRemote
    }

    /**
     * DrmSetup.init runs before the player and manager are created. The licence setup comes last
     * because it receives mDownloadInstance. If initPlayer throws, construction fails.
     */
    init {
        DrmSetup.init(ctx)
        mPlayer = initPlayer(ctx)
        mDownloadInstance = initDownloadInstance(ctx)
        DrmLicenseFactory.create(DrmType.WIDEVINE).setup(mDownloadInstance, token, licenseServerUrl)
    }

    /**
     * A manager already OPENED goes straight to track handling. Otherwise the media URL is opened
     * with mode 0, which only works from INITIALIZED. With no URL the item is reported finished at
     * once.
     */
    override fun onQueue(directory: String) {
        if (mDownloadInstance?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENED) {
            onManifestDownload()
        } else {
            val api = item.getMedia()?.mediaUrl?.url
            if (api != null) {
                openManager(api, 0, directory)
            } else {
                stateListener.onFinished(item.id)
            }
        }
    }

    /**
     * If the item has no download details, the choices are not stored and onDownloadStart falls
     * back to index 0 for every track type.
     */
    override fun onDownload(subtitle: DataRemote.LanguageDataRemote?, audio: DataRemote.LanguageDataRemote?, video: DataRemote.VideoDataRemote?) {
        item.getDownloadDetails()?.apply {
            this.subtitle = subtitle
            this.audio = audio
            this.video = video
        }

        onDownloadStart()
    }

    /**
     * stateListener.onFinished is called whether or not a pause happened. It gets the details'
     * fileName, or an empty string when that is missing.
     */
    override fun onPause() {
        if (canPause()) {
            mDownloadInstance?.pause()
        }
        var path = item.getDownloadDetails()?.fileName
        if (path == null) {
            path = ""
        }
        stateListener.onFinished(path)
    }

    /**
     * The listener hears onResumed before the state check, so it is told even when the manager was
     * not PAUSED.
     */
    override fun onResume() {
        stateListener.onResumed()
        if (mDownloadInstance?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_PAUSED) {
            mDownloadInstance?.resume()
        }
    }

    /**
     * The stop, then close order is needed because of canClose. A missing path throws only after
     * the manager has already been stopped and closed. With removeLicence, the manifest is
     * reopened with mode 2 so that the rights can be deleted asynchronously, and stateListener is
     * called from the callback rather than here.
     */
    override fun onRemove(notificationActive: Boolean, removeLicence: Boolean) {
        stopManager()
        closeManager()
        val pathRemove = item.getDownloadDetails()?.path ?: throw DatatypeConfigurationException("No path!!")
        if (removeLicence) {
            val manifestPath = getManifestPath(item)
            openManager(manifestPath, 2, pathRemove)

            /**
             * callbacks for deleting the license rights
             */
            val className: RemoteSourceOB = this
            // Differs from errorlistener only in deleting the downloaded content before teardown.
            val successListener = fun() {
                val manifestPath = getManifestPath(item)
                mDownloadInstance?.deleteContent(manifestPath)
                closeManager()
                removeDownloadInstance()
                removePlayer()
                stateListener.onRemoveFinished(className.item.id, notificationActive, pathRemove)
            }

            val errorlistener = fun() {
                closeManager()
                removeDownloadInstance()
                removePlayer()
                stateListener.onRemoveFinished(className.item.id, notificationActive, pathRemove)
            }

            onRemoveLicense(successListener, errorlistener)
        } else {
            // Without licence removal no content is deleted here; the instance and player are
            // released and removal is reported at once.
            removeDownloadInstance()
            removePlayer()
            stateListener.onRemoveFinished(item.id, notificationActive, pathRemove)
        }
    }

    override fun isWorking(): Boolean {
        return canPause()
    }

    /**
     * Gives the percentage of stream duration downloaded: 30 of 120 gives 25. A zero total gives
     * 0, and a missing manager or duration gives 1.
     */
    override fun getProgress(): Int {
        val callback = mDownloadInstance?.duration
        if (callback != null) {
            val progress: Int = if (callback.totalStreamDuration > 0) {
                ((callback.downloadedStreamDuration.toFloat() / callback.totalStreamDuration.toFloat()) * 100).toInt()
            } else {
                0
            }
            return progress
        }
        return 1
    }

    /**
     * Opens the manifest with mode 2 and deletes the rights. Both outcomes then reopen the
     * manifest. The success path closes the manager directly, without the canClose check, while
     * the error path goes through closeManager.
     */
    override fun onRenewLicense(path: String) {
        isRenewing = true
        openManager(getManifestPath(item), 2, path)
        val callBackLicense = {
            mDownloadInstance?.close()
            openManager(getManifestPath(item), 2, path)
        }

        val errorlistener = fun() {
            closeManager()
            openManager(getManifestPath(item), 2, path)
        }

        onRemoveLicense(callBackLicense, errorlistener)
    }

    /**
     * Metodos privados
     * */
    private fun onRemoveLicense(successListener: () -> Unit, errorlistener: () -> Unit) {
        // With no manager nothing is requested and neither callback ever runs.
        val callback = DeleteRightsCallback(successListener, errorlistener)
        mDownloadInstance?.deleteRightsAsync(callback)
    }

    override fun isRenewing(): Boolean {
        return isRenewing
    }

    /**
     * If any of video, audio or subtitle has not been chosen, the track lists go to the listener,
     * which answers through onDownload. Otherwise the stored choices are used and the download
     * starts at once.
     */
    private fun onManifestDownload() {
        val details = item.getDownloadDetails()
        if (details == null || details.video == null || details.audio == null || details.subtitle == null) {
            val subtitles = getSubtitles()
            val audios = getAudios()
            val videos = getVideos()
            stateListener.onTracksLoaded(item.id, subtitles, audios, videos)
        } else {
            onDownloadStart()
        }
    }

    /**
     * selectSubtitle, selectAudio and selectVideo are applied before commitSelection, and start
     * follows only from OPENED. A track type with no stored choice uses index 0.
     */
    private fun onDownloadStart() {
        try {
            mDownloadInstance?.apply {
                selectSubtitle(item.getDownloadDetails()?.subtitle?.index ?: 0)
                selectAudio(item.getDownloadDetails()?.audio?.index ?: 0)
                selectVideo(item.getDownloadDetails()?.video?.index ?: 0)
                commitSelection()
            }
            startManager()
        } catch (exception: Exception) {
            // a failed track selection or start ends the item, as other download errors do
            handleError(exception.toString())
        }
    }

    /**
     * Lists only subtitle tracks that are available and have a String "language" property. Each
     * keeps its loop index, which onDownloadStart later passes back to selectSubtitle.
     */
    private fun getSubtitles(): List<DataRemote.LanguageDataRemote> {
        val result = mutableListOf<DataRemote.LanguageDataRemote>()
        val subtitilesMaxIndex: Int = mDownloadInstance?.subtitleCount ?: 0
        for (i in 0 until subtitilesMaxIndex) {
            if (mDownloadInstance?.isSubtitleAvailable(i) == true) {
                mDownloadInstance?.getSubtitleProperty(i)?.let {
                    getProperty(it, "language")
                }?.let { language -> result.add(DataRemote.LanguageDataRemote(i, language.getFormattedLanguage(), language)) }
            }
        }
        return result
    }

    /**
     * Same filtering as getSubtitles, applied to audio tracks.
     */
    private fun getAudios(): List<DataRemote.LanguageDataRemote> {
        val result = mutableListOf<DataRemote.LanguageDataRemote>()
        val audioMaxIndex = mDownloadInstance?.audioCount ?: 0
        for (i in 0 until audioMaxIndex) {
            if (mDownloadInstance?.isAudioAvailable(i) == true) {
                mDownloadInstance?.getAudioProperty(i)?.let {
                    getProperty(it, "language")
                }?.let { language -> result.add(DataRemote.LanguageDataRemote(i, language.getFormattedLanguage(), language)) }
            }
        }
        return result
    }

    /**
     * No availability check is made here. A track is listed only if it has a positive bitrate,
     * width and height, a description and a codec. Height, width and the bitrate's first word must
     * parse as integers. Example: bitrate "1500 kbps", width "1280", height "720", codec "avc"
     * yields VideoDataRemote(i, 1500).
     */
    private fun getVideos(): List<DataRemote.VideoDataRemote> {
        val videos = mutableListOf<DataRemote.VideoDataRemote>()
        val videoMaxIndex = mDownloadInstance?.videoCount ?: 0
        for (i in 0 until videoMaxIndex) {
            val property = mDownloadInstance?.getVideoProperty(i)
            val description = (property?.let { getProperty(it, "description") } ?: "unknown").lowercase()
            val codec = (property?.let { getProperty(it, "codec") } ?: "none").lowercase()
            val height = (property?.let { getProperty(it, "height") } ?: "0").toInt()
            val width = (property?.let { getProperty(it, "width") } ?: "0").toInt()
            val bitratePro = property?.let { getProperty(it, "bitrate") }
            val bitrate = if (bitratePro != null) {
                // The bitrate text is cut at its first space, e.g. "1500 kbps" gives 1500; a text
                // without one is taken whole.
                bitratePro.substringBefore(" ").toInt()
            } else {
                0
            }
            if (bitrate > 0 && width > 0 && height > 0 && description != "unknown" && codec != "none") {
                videos.add(DataRemote.VideoDataRemote(i, bitrate))
            }
        }
        return videos
    }

    /**
     * Initializer
     */
    private fun initPlayer(context: Context): CustodianPlayer {
        // A RuntimeException from creation, init or licence loading is rethrown as
        // IllegalStateException carrying that exception's cause, not the exception itself.
        try {

            val player = PlayerFactory.createPlayer()
            /**
             * initialize player with engine type and set DRM library path
             */
            player?.init(VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER, VOOSMPInitParam().apply {
                setLibraryPath(PATH_LICENSE)
                setContext(context)
            })

            // The licence bytes come from the app asset named FILENAME_LICENSE.
            player?.setLicenseContent(ApkUtil.readAssetBytes(context, FILENAME_LICENSE))
            return player
        } catch (e: RuntimeException) {
            throw IllegalStateException("Licence Error", e.cause)
        }
    }

    /**
     * Close comes before destroy, and the field is nulled, so a second call does nothing.
     */
    private fun removePlayer() {
        mPlayer?.close()
        mPlayer?.destroy()
        mPlayer = null
    }

    /**
     * Initializer
     */
    private fun initDownloadInstance(context: Context): CustodianDownloadManager {
        // The delegate is set before init, so it is in place for anything init reports.
        val instance = Custodian.createCustodianDownloadManagerInstance().apply {
            setNotificationDelegate(notificationDelegate)
        }
        instance.init(listener, VOOSMPStreamingDownloaderInitParam().apply {
            setContext(context)
            setLibraryPath(PATH_LICENSE)
        })

        // Enables following HTTP 302 redirects.
        instance.addConfiguration("{\"http302redirect\":\"true\"}")
        return instance
    }

    /**
     * These internal wrappers let code outside the class run single teardown steps.
     */
    internal fun clearPlayer() = removePlayer()

    internal fun clearRenewing() {
        isRenewing = false
    }

    internal fun clearManifest() = closeManager()

    internal fun clearWorking() = removeDownloadInstance()

    /**
     * The delegate is cleared first, so the manager sends this object no more notifications.
     * destroy runs only from INITIALIZED, but the field is nulled in every case.
     */
    private fun removeDownloadInstance() {
        mDownloadInstance?.setNotificationDelegate(null)
        destroyManager()
        this.mDownloadInstance = null
    }

    /**
     * Download manager state methods
     */
    private fun openManager(url: String, openFor: Int, directory: String) {
        // Opening is allowed only from INITIALIZED. Mode 0 is used when queuing a download and
        // mode 2 when reopening for rights deletion or renewal. The files go under PATH_DOWNLOADS
        // with the given per-item directory.
        if (canOpen()) {
            mDownloadInstance?.open(url, openFor, PATH_DOWNLOADS, VOOSMPStreamingDownloaderOpenParam().apply {
                setDownloadDir(directory)
            })
        }
    }

    private fun startManager() {
        if (canStart()) {
            mDownloadInstance?.start()
        }
    }

    private fun stopManager() {
        if (canStop()) {
            mDownloadInstance?.stop()
        }
    }

    private fun closeManager() {
        if (canClose()) {
            mDownloadInstance?.close()
        }
    }

    private fun destroyManager() {
        if (canDestroy()) {
            mDownloadInstance?.destroy()
        }
    }

    /**
     * Download manager states
     */
    private fun canOpen(): Boolean { return mDownloadInstance?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_INITIALIZED }
    /**
     * With no manager, this check and every other can* check return false.
     */
    private fun canStart(): Boolean { return mDownloadInstance?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENED }
    private fun canPause():Boolean { return mDownloadInstance?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING}
    /**
     * Stopping is allowed from DOWNLOADING or PAUSED, which are the two states canClose refuses.
     */
    private fun canStop(): Boolean { return mDownloadInstance?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING ||
            mDownloadInstance?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_PAUSED }
    private fun canClose(): Boolean {
        // Closing is not allowed while DOWNLOADING or PAUSED, so every teardown path calls
        // stopManager first; otherwise the close would be skipped silently.
        return mDownloadInstance?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENING ||
                mDownloadInstance?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENED ||
                mDownloadInstance?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_STOPPED
    }

    /**
     * Destroy is allowed only from INITIALIZED, the same state canOpen requires.
     */
    private fun canDestroy(): Boolean { return mDownloadInstance?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_INITIALIZED }

    /**
     * onRemove, onRenewLicense and onDownloadEnd all build the manifest location this way.
     */
    private fun getManifestPath(playable: VoDPlayableItem): String {
        return DeviceIdProvider.getManifestPath(playable, PATH_DOWNLOADS)
    }

    /**
     * Scans the key/value pairs in order and returns the first key match. A match whose value is
     * not a String gives null, as a missing key does.
     */
    private fun getProperty(property: VOOSMPAssetProperty, keySearched: String): String? {
        val count = property.propertyCount
        for (index in 0 until count) {
            val key = property.getKey(index)
            val value = property.getValue(index)
            val valueStr = value as? String
            if (key == keySearched) {
                return valueStr
            }
        }
        return null
    }

    /**
     * LicenseCallback
     * */
    private class AcquireLicenceCallback(private val ownerReference: WeakReference<RemoteSourceOB>) : AcquireRightsAsyncCallback {
        /**
         * The weak reference keeps a pending request from holding this source alive. If the source
         * has been collected, the result is dropped.
         */
        constructor (owner: RemoteSourceOB) : this(WeakReference(owner))

        /**
         * Success and failure both continue to onManifestDownload, so the tracks are offered even
         * when acquiring rights fails.
         */
        override fun onRequestSuccess(response: RightsStatus) {
            ownerReference.get()?.onManifestDownload()
        }

        override fun onRequestFailure(errorMessage: String) {
            ownerReference.get()?.onManifestDownload()
        }
    }

    /**
     * Holds both lambdas strongly until the manager reports a result.
     */
    private class DeleteRightsCallback(
            val successListener: () -> Unit,
            val errorListener: () -> Unit
    ) : DeleteRightsAsyncCallback {
        override fun onRequestSuccess(response: RightsStatus) {
            successListener.invoke()
        }

        override fun onRequestFailure(errorMessage: String) {
            errorListener.invoke()
        }
    }

    /**
     * Requests rights asynchronously; either result continues through AcquireLicenceCallback to
     * onManifestDownload.
     */
    internal fun acquireLicenceAfterRemove() {
        mDownloadInstance?.acquireRightsAsync(AcquireLicenceCallback(this))
    }

    /**
     * Releases the manager and player without stopping first, then reports the item finished by
     * id.
     */
    fun onManifestNotDownload(error: String) {
        closeManager()
        removeDownloadInstance()
        removePlayer()
        stateListener.onFinished(item.id)
    }

    /**
     * Does the same as onRemove's success path, but the caller supplies the directory that is
     * reported.
     */
    fun removeAfterRemoveLicense(notificationActive: Boolean, directory: String) {
        val manifestPath = getManifestPath(item)
        mDownloadInstance?.deleteContent(manifestPath)
        closeManager()
        removeDownloadInstance()
        removePlayer()
        stateListener.onRemoveFinished(item.id, notificationActive, directory)
    }

    /**
     * Reports the start with a fixed value of 1.
     */
    fun onDownloadStarted() {
        stateListener.onStarted(item.id, 1)
    }

    /**
     * Full teardown in stop, close, destroy order, then the item is reported finished by id.
     */
    fun handleError(error: String) {
        stopManager()
        closeManager()
        removeDownloadInstance()
        removePlayer()
        stateListener.onFinished(item.id)
    }

    fun onDownloadEnd() {
        // Read before teardown, because the content info comes from the manager. Rights that have
        // expired give the current time. Otherwise the rights end time is used, which is null when
        // there is no content info.
        val expireDate : Date? = if (mDownloadInstance?.getContentInfo()?.mRightsStatus != RightsStatus.EXPIRED) {
            mDownloadInstance?.getContentInfo()?.mRightsEndTime
        } else {
            Date()
        }

        // Also computed before teardown and passed to onDownloadFinished as the finished item's
        // path.
        var path = getManifestPath(item)
        stopManager()
        closeManager()
        removeDownloadInstance()
        removePlayer()
        stateListener.onDownloadFinished(item.id, expireDate, path)
    }
}

/**
 * Like the functions below, gives code outside the class a way to reach the matching
 * RemoteSourceOB member.
 */
internal fun handleError(source: RemoteSourceOB, error: String) = source.handleError(error)

/** The stream is open: its licence is acquired, then its tracks are offered. */
internal fun onOpenComplete(source: RemoteSourceOB) = source.acquireLicenceAfterRemove()

/**
 * Forwards the error text to the member, which tears down and reports the item finished.
 */
internal fun onManifestNotDownload(source: RemoteSourceOB, error: String) = source.onManifestNotDownload(error)

/**
 * Forwards to the member, which reports the start by item id.
 */
internal fun onDownloadStarted(source: RemoteSourceOB) = source.onDownloadStarted()

/**
 * Forwards to the member, which records the rights expiry, tears down and reports the download
 * finished.
 */
internal fun onDownloadEnd(source: RemoteSourceOB) = source.onDownloadEnd()
