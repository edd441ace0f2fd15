/*
 * Shows two pickable language lists, one for audio and one for subtitles, plus an autoplay switch,
 * and keeps the user's choices. Each list is built from a comma-separated config string and has a
 * default entry added at the top. The saved choices are read from SharedPreferencesManager in
 * onViewCreated and written back only in onDestroyView. Taps and switch changes in between only
 * update the adapters or switch and report analytics events.
 */
package com.melvero.mca.go.preferences.fragments

import android.os.Bundle
import android.preference.PreferenceFragment
import android.support.constraint.Group
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker
import com.melvero.mca.go.common.config.AppConfig
import com.melvero.mca.go.local.data.preferences.SharedPreferencesManager
import com.melvero.mca.go.preferences.beans.LanguageBean
import com.melvero.mca.go.preferences.beans.adapter.LanguageAdapter
import com.melvero.mca.go.utils.converters.AudioLanguageComparator
import com.melvero.mca.go.utils.converters.AudioLanguageMapper
import com.melvero.mca.go.utils.converters.BeanConverter
import com.melvero.mca.go.utils.converters.SubtitleLanguageComparator
import com.melvero.mca.go.utils.converters.SubtitleLanguageMapper
import com.melvero.mca.go.utils.converters.SubtitleTrimMapper
import com.melvero.mca.go.utils.setVisibility
import mx.movistar.go.R

class AudioSubtitlesPreferenceFragment : PreferenceFragment() {

    private val TAG = AudioSubtitlesPreferenceFragment::class.java.simpleName

    /**
     * Both adapters are assigned in onViewCreated and read in onDestroyView, so that call order is
     * required.
     */
    private lateinit var subtitlesAdapter: LanguageAdapter
    private lateinit var audiosAdapter: LanguageAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsTracker.trackScreen(activity)
        return inflater.inflate(R.layout.fragment_audio_subtitles_preference, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Audio codes are split on commas, and mapNotNull drops entries the mapper returns null
        // for. The rest are sorted, then the default entry is inserted at index 0, so it is first
        // whatever the comparator does. A null config leaves a one-row list holding only the
        // default. For example, "a,b" with both mapped gives three rows, default first.
        audiosAdapter = LanguageAdapter((AppConfig.getAudioLanguage()?.split(",")?.asSequence()?.mapNotNull(AudioLanguageMapper)?.sortedWith(AudioLanguageComparator())?.toMutableList() ?: mutableListOf<LanguageBean>())
                .apply { add(0, BeanConverter.getDefaultLanguage(activity)) }) { selectedLanguage ->
            audiosAdapter.setSelectedLanguage(selectedLanguage.code).also { onAudioChangeBIEvent(selectedLanguage.code) }
            // Rebinds every row so the whole list reflects the new selection, not just the tapped
            // row.
            audiosAdapter.notifyDataSetChanged()
        }
        view.findViewById<RecyclerView>(R.id.recycler_audios).apply {
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = true
            adapter = audiosAdapter
            // Restores the stored audio code; the click handler never saves it, onDestroyView
            // does.
            audiosAdapter.setSelectedLanguage(SharedPreferencesManager.getAudioLanguage(activity))
        }

        // Entries are dropped only by SubtitleLanguageMapper. The first mapper keeps every item.
        // The default entry is again pinned first after sorting.
        subtitlesAdapter = LanguageAdapter((AppConfig.getSubtitleLanguage()?.split(",")?.asSequence()?.map(SubtitleTrimMapper)?.mapNotNull(SubtitleLanguageMapper)?.sortedWith(SubtitleLanguageComparator())?.toMutableList() ?: mutableListOf<LanguageBean>())
                .apply { add(0, BeanConverter.getDefaultLanguage(activity)) }) { selectedLanguage ->
            subtitlesAdapter.setSelectedLanguage(selectedLanguage.code).also { onSubtitleChangeBIEvent(selectedLanguage.code) }
            // Same full rebind as the audio list, for the subtitle rows.
            subtitlesAdapter.notifyDataSetChanged()
        }
        view.findViewById<RecyclerView>(R.id.recycler_subtitles).apply {
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = true
            adapter = subtitlesAdapter
            subtitlesAdapter.setSelectedLanguage(SharedPreferencesManager.getSubtitleLanguage(activity))
        }

        // When the flag is off, the switch is never read or written, and the group hiding it is
        // made invisible.
        if (AppConfig.isBingeWatchingEnabled()) {
            view.findViewById<Switch>(R.id.switch_autoplay).apply {
                isChecked = SharedPreferencesManager.isAutoplay(activity)
                // The listener only reports analytics; the checked state itself is persisted
                // later, in onDestroyView.
                setOnCheckedChangeListener { _, isChecked ->
                    onBingeWatchingChangeBIEvent(isChecked)
                }
            }
            view.findViewById<Group>(R.id.group_switch).setVisibility(true)
        } else {
            view.findViewById<Group>(R.id.group_switch).setVisibility(false)
        }
    }

    override fun onDestroyView() {
        SharedPreferencesManager.setSubtitleLanguage(activity, subtitlesAdapter.getSelectedLanguage())
        SharedPreferencesManager.setAudioLanguage(activity, audiosAdapter.getSelectedLanguage())
        // Uses the same flag check as onViewCreated, so the switch is only read when it was set up
        // and shown.
        if (AppConfig.isBingeWatchingEnabled()) SharedPreferencesManager.setAutoplay(activity, view.findViewById<Switch>(R.id.switch_autoplay).isChecked)
        super.onDestroyView()
    }

    //region BI - Events
    private fun onAudioChangeBIEvent(iso639_2: String) = AnalyticsTracker.trackAudioChange(activity, iso639_2)
    private fun onSubtitleChangeBIEvent(iso639_2: String) = AnalyticsTracker.trackSubtitleChange(activity, iso639_2)
    private fun onBingeWatchingChangeBIEvent(isChecked: Boolean) {
        AnalyticsTracker.trackBingeWatching(activity, isChecked)
    }
    //endregion
}
