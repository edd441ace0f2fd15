/*
 * Posts download-to-play events to the default EventBus so subscribers elsewhere can react without
 * a direct reference to the caller. Each method wraps its arguments in an event object, or posts a
 * shared singleton for errors that carry no data. Delivery depends on subscribers being registered
 * for the matching event class.
 */
package com.melvero.mca.go.eventbus.dispatchers

import com.melvero.mca.go.common.model.VoDPlayableItem
import com.melvero.mca.go.data.downloads.RemoteSourceOB
import org.greenrobot.eventbus.EventBus

object D2PDispatcher {

    fun loadSubtitlesAndAudios(item: VoDPlayableItem, subtitles: List<RemoteSourceOB.DataRemote.LanguageDataRemote>, audios: List<RemoteSourceOB.DataRemote.LanguageDataRemote>) {
        EventBus.getDefault().post(RequestItem(item, subtitles, audios))
    }

    fun loadSubtitles(item: VoDPlayableItem, subtitles: List<RemoteSourceOB.DataRemote.LanguageDataRemote>) {
        EventBus.getDefault().post(ShowSubtitlesEvent(item, subtitles))
    }

    fun loadAudios(item: VoDPlayableItem, audios: List<RemoteSourceOB.DataRemote.LanguageDataRemote>) {
        // Audio tracks alone go out as a DownloadItem, not as a separate audio event.
        EventBus.getDefault().post(DownloadItem(item,audios))
    }

    fun loadSizeError() {
        EventBus.getDefault().post(D2PSizeError)
    }

    fun loadWifiError() {
        EventBus.getDefault().post(D2PWifiError)
    }

    fun loadRenewLicenceError(item: VoDPlayableItem) {
        EventBus.getDefault().post(D2PLicenceRenewErrorEvent(item))
    }

    fun onStoragePermissionError() {
        EventBus.getDefault().post(StoragePermissionError)
    }

    /**
     * The item itself is the event, so subscribers must accept VoDPlayableItem.
     */
    fun sendState(item: VoDPlayableItem) {
        EventBus.getDefault().post(item)
    }

    /**
     * EventBus matches by runtime class, so the element type plays no part in routing.
     */
    fun sendState(items: List<VoDPlayableItem>) {
        EventBus.getDefault().post(items)
    }

}
