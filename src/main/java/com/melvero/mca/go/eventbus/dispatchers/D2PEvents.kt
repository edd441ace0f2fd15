package com.melvero.mca.go.eventbus.dispatchers

import com.melvero.mca.go.common.model.VoDPlayableItem
import com.melvero.mca.go.data.downloads.LanguageDataRemote

/** The user has to choose the subtitles and the audio of the download. */
class RequestItem(@JvmField val download: VoDPlayableItem, @JvmField val subtitles: List<LanguageDataRemote>,
                  @JvmField val audios: List<LanguageDataRemote>)

/** The user has to choose the subtitles of the download. */
class ShowSubtitlesEvent(@JvmField val download: VoDPlayableItem, @JvmField val subtitles: List<LanguageDataRemote>)

/** The user has to choose the audio of the download. */
class DownloadItem(@JvmField val download: VoDPlayableItem, @JvmField val audios: List<LanguageDataRemote>)

/** The licence of the download could not be renewed. */
class D2PLicenceRenewErrorEvent(@JvmField val download: VoDPlayableItem)
