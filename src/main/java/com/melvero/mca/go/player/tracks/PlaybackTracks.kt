/*
 * Keeps the audio and subtitle track lists for one playback and the chosen audio code and subtitle
 * language code, whether the lists come from a local PlayerController and VoD item or from a
 * CastManager. The usual order is: setTracks fills the lists, setSelectedTracksAsInitial picks
 * starting codes, the change methods record later switches, and applySelectionToController or
 * applySelectionToCastManager pushes the codes out. The subtitle choice is stored only as a
 * language code, where "zxx" means subtitles off, and the numeric id is looked up from that code
 * on each read.
 */
package com.melvero.mca.go.player.tracks

import com.melvero.mca.playerlib.model.Track
import com.melvero.mca.go.cast.CastManager
import com.melvero.mca.go.common.model.VoDPlayableItem
import com.melvero.mca.go.common.utils.DeviceUtils
import com.melvero.mca.go.player.utils.PlayerUtils
import com.melvero.mca.gvpclient.model.ResumeData
import com.melvero.mca.gvpclient.model.Subtitle
import com.melvero.mca.gvpclient.model.config.LanguageOrder
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.player.PlayerController

/**
 * Desacopla los datos de las pistas de audio y subtítulos de las implementaciones de ExoPlayer y CastManager.
 * Desacopla la selección de las pistas de las implementaciones de ExoPlayer y CastManager.
 * Desacopla determinadas funciones que sólo las cumple CastManager como la obtención del id del subtítulo
 * seleccionado.
 * Aplica una lógica sobre las preferencias del usuario y la elección de las pistas cuando se cambia desde
 * Exoplayer, Cast o el selector.
 */
class PlaybackTracks {

    /**
     * Both lists stay null until a setTracks call, so every reader below guards against null.
     */
    var subtitles: List<Subtitle>? = null
    var audios: List<Track>? = null

    /**
     * Passed to PlayerUtils when embedded subtitles and audio tracks are read from the controller.
     */
    var ordinationLanguageOrder: LanguageOrder? = null

    /**
     * When true, the initial selection takes the first audio with subtitles off, and a user audio
     * change does not re-pick the subtitle.
     */
    var isRemote: Boolean = false

    /**
     * An empty string means no audio has been chosen yet.
     */
    var audioCodeTrackSelected: String = ""
    var subtitleCodeTrackSelected: String = ""
    /**
     * The getter returns the id of the first subtitle whose isoCode equals the stored code, or -1
     * if none matches. The setter maps an unknown id such as -1 to "zxx". Two subtitles with the
     * same language read back as the first one's id.
     */
    var subtitleIdTrackSelected: Int
        get() = subtitles?.firstOrNull { it.language.isoCode == subtitleCodeTrackSelected}?.id?.toInt() ?: -1
        private set(id) {
            subtitleCodeTrackSelected = subtitles?.firstOrNull { it.id == id.toLong() }?.language?.isoCode ?: "zxx"
        }

    /**
     * These defaults give setSelectedTracksAsInitial usable values, and that method also replaces
     * nulls with the same empty values.
     */
    var resumeData: ResumeData? = ResumeData()
    var tvSessionLanguageOrder: LanguageOrder? = LanguageOrder("","")
    var userPreferencesLanguageOrder: LanguageOrder? = LanguageOrder("", "")
    var defaultContentLanguageOrders: List<LanguageOrder>? = ArrayList()

    //region Métodos públicos

    fun setTracks(item: VoDPlayableItem?, controller: PlayerController?, mediaType: MediaType?) {

        // The item's own subtitles are used only for a non-trailer item without remote subtitles
        // and with a non-empty list. Otherwise embedded subtitles are read from the controller,
        // with "und" entries dropped.
        val useItemSubtitles = item != null && mediaType != MediaType.TRAILER && !item.hasRemoteSubtitles()
                && item.subtitles != null && item.subtitles!!.isNotEmpty()

        subtitles = when {
            // The copy means the list handed to sortSubtitles is this object's list, not the
            // item's.
            useItemSubtitles -> ArrayList(item!!.subtitles!!)
            else -> PlayerUtils.getEmbeddedSubtitles(controller, ordinationLanguageOrder).filter { it.language.isoCode != UNDETERMINED_LANGUAGE }
        }
        audios =  PlayerUtils.getAudioTracks(controller, ordinationLanguageOrder)
        PlayerUtils.sortSubtitles(subtitles!!)
    }

    /**
     * The cast variant replaces both lists with no sorting and no "und" filtering.
     */
    fun setTracks(castManager: CastManager?) {
        audios =  PlayerUtils.getAudioTracksFromCastManager(castManager)
        subtitles = PlayerUtils.getSubtitlesFromCastManager(castManager)
    }

    fun setSelectedTracksAsInitial() {

        // Keeps the current choice when both codes are set and still exist in the track lists (or
        // subtitles are off, "zxx"), so repeated calls do not override a user change.
        if (audioCodeTrackSelected != "" && subtitleCodeTrackSelected != ""
                && audios?.map { it.code }?.contains(audioCodeTrackSelected) == true
                && (subtitleCodeTrackSelected == "zxx" || subtitles?.map { it.language.isoCode }?.contains(subtitleCodeTrackSelected) == true)) {
            return
        }
        // Both codes are cleared so that the empty-string checks in the later stages see only what
        // those stages choose.
        audioCodeTrackSelected = ""
        subtitleCodeTrackSelected = ""

        val _resumeData = resumeData ?: ResumeData()
        val _tvSessionLanguageOrder = tvSessionLanguageOrder ?: LanguageOrder("","")
        val _userPreferencesLanguageOrder = userPreferencesLanguageOrder ?: LanguageOrder("","")
        val _defaultLanguageOrders = defaultContentLanguageOrders ?: ArrayList()

        // 1. ResumeData
        if (_resumeData.dateIns > 0) {

            // Resume data counts only when dateIns > 0. firstSubtitleCodeWhere never returns "",
            // so this stage returns whenever audios has at least one track. For example, a resume
            // audio "eng" that is missing from the list becomes the first track's code, and an
            // unmatched subtitleId becomes "zxx".
            val resumeSubtitleId = _resumeData.subtitleId
            audioCodeTrackSelected = firstAudioCode(_resumeData.audioCode)
            subtitleCodeTrackSelected = firstSubtitleCodeWhere { it.id.toInt() == resumeSubtitleId }

            if (audioCodeTrackSelected != "" && subtitleCodeTrackSelected != "") {
                return
            }
        }

        // 2. Chromecast
        if (isRemote) {

            // Remote playback ignores every preference: it takes the first audio track, turns
            // subtitles off and returns unconditionally.
            audioCodeTrackSelected = firstAudioCode(null)
            subtitleCodeTrackSelected = "zxx"

            return
        }

        // 3. TVSession
        if (_tvSessionLanguageOrder.audio != "" || _tvSessionLanguageOrder.subtitle != "") {

            // This stage runs if either session field is set. Unmatched values fall back to the
            // first audio or "zxx", just as with resume data.
            val tvSessionAudio = _tvSessionLanguageOrder.audio
            audioCodeTrackSelected = firstAudioCode(tvSessionAudio)

            val tvSessionSubtitle = _tvSessionLanguageOrder.subtitle
            subtitleCodeTrackSelected = firstSubtitleCodeWhere { it.language.isoCode == tvSessionSubtitle }

            if (audioCodeTrackSelected != "" && subtitleCodeTrackSelected != "") {
                return
            }
        }

        // 4. Preferencia del usuario
        if (_userPreferencesLanguageOrder.audio == "" && _userPreferencesLanguageOrder.subtitle == "") {

            // With no user preference, the first default pair whose audio and subtitle both exist
            // wins. Example: defaults [(eng,spa)] with only spa audio match nothing, so both codes
            // stay "" and the final fallback applies.
            val languageOrdersFilteredBySubtitle = _defaultLanguageOrders.filter {
                (audios?.any { track -> track.code == it.audio } == true && subtitles?.any { subt -> subt.language!!.isoCode == it.subtitle } == true)
            }
            audioCodeTrackSelected = languageOrdersFilteredBySubtitle.firstOrNull()?.audio ?: ""
            subtitleCodeTrackSelected = languageOrdersFilteredBySubtitle.firstOrNull()?.subtitle ?: ""
        }

        //        Audio preference.
        if (_userPreferencesLanguageOrder.audio != "" && _userPreferencesLanguageOrder.subtitle == ""
                && audios?.map { it.code }?.contains(_userPreferencesLanguageOrder.audio) == true) {

            // This runs only when the preferred audio exists. The subtitle comes from the first
            // default pair for that audio whose subtitle is available, or else subtitles are off.
            audioCodeTrackSelected = _userPreferencesLanguageOrder.audio

            val defaultOrdersForNormalAudio = _defaultLanguageOrders.filter { it.audio == audioCodeTrackSelected }
            val languageOrdersFilteredBySubtitle = defaultOrdersForNormalAudio.filter { subtitles?.map { it.language!!.isoCode}?.contains(it.subtitle) == true }
            subtitleCodeTrackSelected = languageOrdersFilteredBySubtitle.firstOrNull()?.subtitle ?: "zxx"
        }

//        Subtitle preference.
        if (_userPreferencesLanguageOrder.audio == "" && _userPreferencesLanguageOrder.subtitle != ""
                && subtitles?.map { it.language!!.isoCode }?.contains(_userPreferencesLanguageOrder.subtitle) == true) {

            // This mirrors the audio case. If no default pair has an available audio, the audio
            // stays "" and the first track is used at the end.
            subtitleCodeTrackSelected = _userPreferencesLanguageOrder.subtitle

            val defaultOrdersForNormalSubtitle = _defaultLanguageOrders.filter {it.subtitle == subtitleCodeTrackSelected }
            val languageOrdersFilteredByAudio= defaultOrdersForNormalSubtitle.filter { audios?.map { it.code }?.contains(it.audio) == true }
            audioCodeTrackSelected = languageOrdersFilteredByAudio.firstOrNull()?.audio ?: ""
        }

//        Subtitle and audio preference.
        if (_userPreferencesLanguageOrder.audio != "" && _userPreferencesLanguageOrder.subtitle != "") {

            // No availability check is needed here because the helpers fall back to the first
            // audio and "zxx".
            audioCodeTrackSelected = firstAudioCode(_userPreferencesLanguageOrder.audio)
            subtitleCodeTrackSelected = firstSubtitleCodeWhere { it.language.isoCode == _userPreferencesLanguageOrder.subtitle }
        }

        // A preference naming an unavailable track skips every preference block, so both codes
        // reach the fallbacks below still empty.
        if (audioCodeTrackSelected != "" && subtitleCodeTrackSelected != "") {
            return
        }

        if (audioCodeTrackSelected == "") {
            audioCodeTrackSelected = firstAudioCode(null)
        }

        if (subtitleCodeTrackSelected == "") {
            subtitleCodeTrackSelected = "zxx"
        }
    }

    //region Selección

    /**
     * Cambia el audio seleccionado. Si lo cambia el usuario, elige el subtítulo según los órdenes de idioma
     * por defecto del contenido.
     */
    fun changeAudioTrack(audioCode: String?, byUser: Boolean) {

        // A null result from normalize leaves the audio code empty.
        audioCodeTrackSelected = DeviceUtils.normalize(audioCode) ?: ""

        // Se deben aplicar las preferencias del usuario al cambiar manualmente el audio
        if (byUser && !isRemote && audios?.map { it.code }?.contains(audioCodeTrackSelected) == true) {

            val defaultOrdersForNormalAudio = defaultContentLanguageOrders?.filter { it.audio == audioCodeTrackSelected } ?: ArrayList()
            val languageOrdersFilteredBySubtitle = defaultOrdersForNormalAudio.filter { subtitles?.map { it.language!!.isoCode }?.contains(it.subtitle) == true }
            // When no default pair fits, the current subtitle is kept.
            subtitleCodeTrackSelected = languageOrdersFilteredBySubtitle.firstOrNull()?.subtitle ?: subtitleCodeTrackSelected
        }
    }

    fun changeSubtitleTrack(subtitleCode: String?) {
        subtitleCodeTrackSelected = DeviceUtils.normalize(subtitleCode) ?: ""
    }

    fun changeSubtitleTrack(subtitleTrackId: Int?) {
        // This goes through the private id setter, so a null or unknown id turns subtitles off
        // ("zxx").
        subtitleIdTrackSelected = subtitleTrackId ?: -1
    }

    //endregion

    //region Player controller

    fun applySelectionToController(controller: PlayerController?) {
        // Nothing is applied until the controller reports ready. Subtitles are set before audio.
        if (controller != null && controller.isReady()) {
            applySubtitleSelectionToController(controller)
            applyAudioSelectionToController(controller)
        }
    }

    fun applySelectionToCastManager(castManager: CastManager) {
        castManager.trackCode = audioCodeTrackSelected
        // This is the id derived from the stored code, so it is -1 when subtitles are off or no
        // subtitle matches.
        castManager.subtitleId = subtitleIdTrackSelected
    }

    private fun applySubtitleSelectionToController(controller: PlayerController) {

        //        Por el caso por defecto de la selección de los idiomas.
        if (subtitleCodeTrackSelected == "zxx") {
            controller.setSubtitleTrack(-1)
            return
        }

        // A code with no matching subtitle sends nothing, so the controller keeps its previous
        // subtitle.
        val subtitle = subtitles?.firstOrNull { it.language.isoCode == subtitleCodeTrackSelected } ?: return
        // A blank url means an embedded track selected by id. Otherwise the file is added by url
        // together with its index in the list.
        if (subtitle.url.isNullOrBlank()) {
            controller.setSubtitleTrack(subtitle.id.toInt())
        } else {
            controller.addSubtitle(subtitle.url, subtitles?.indexOf(subtitle) ?: 0)
        }
    }

    private fun applyAudioSelectionToController(controller: PlayerController) {
        val audioTrack = audios?.firstOrNull { it.code == audioCodeTrackSelected }
        // When no track matches, id 0 is sent.
        controller.setAudioTrack(audioTrack?.id ?: 0)
    }

    //endregion

    //endregion

    //region Métodos privados

    private fun firstAudioCode(initialCode: String?): String {
        // Example: with audios [spa, eng], "eng" gives "eng", while "fra" or null gives "spa".
        // Only an empty or null list gives "".
        return audios?.firstOrNull { it.code == initialCode }?.code ?: audios?.firstOrNull()?.code ?: ""
    }

    private fun firstSubtitleCodeWhere(predicate: (Subtitle) -> Boolean): String {
        // A null list or no match gives "zxx" (subtitles off), never "".
        return subtitles?.firstOrNull(predicate)?.language?.isoCode ?: "zxx"
    }

    private fun printSelectedTracks(): String {
        // For example, "audio:eng subtitle:zxx".
        return "audio:${audioCodeTrackSelected} subtitle:$subtitleCodeTrackSelected"
    }
    //endregion

    companion object {
        private val logTag = PlaybackTracks::class.simpleName
        /**
         * Embedded subtitles with this code are removed in setTracks.
         */
        private const val UNDETERMINED_LANGUAGE = "und"
    }
}
