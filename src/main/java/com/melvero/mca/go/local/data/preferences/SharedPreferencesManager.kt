/*
 * Reads and writes three playback settings in their own preferences file: the audio language code,
 * the subtitle language code and the autoplay flag. Each accessor opens the file again from the
 * given context. Writes use apply, so a read right after a write already sees the new value.
 */
package com.melvero.mca.go.local.data.preferences

import android.content.Context

/**
 * The user's playback preferences: the audio and subtitle language codes ("" when none is chosen)
 * and whether the next episode plays by itself.
 */
object SharedPreferencesManager {

    private const val PREFERENCES = "user_preferences"
    private const val AUDIO_LANGUAGE = "audio_language"
    private const val SUBTITLE_LANGUAGE = "subtitle_language"
    private const val AUTOPLAY = "autoplay"

    @JvmStatic
    fun getAudioLanguage(context: Context): String = preferences(context).getString(AUDIO_LANGUAGE, null) ?: ""

    @JvmStatic
    fun setAudioLanguage(context: Context, code: String?) = preferences(context).edit().putString(AUDIO_LANGUAGE, code).apply()

    @JvmStatic
    fun getSubtitleLanguage(context: Context): String = preferences(context).getString(SUBTITLE_LANGUAGE, null) ?: ""

    @JvmStatic
    fun setSubtitleLanguage(context: Context, code: String?) = preferences(context).edit().putString(SUBTITLE_LANGUAGE, code).apply()

    @JvmStatic
    fun isAutoplay(context: Context) = preferences(context).getBoolean(AUTOPLAY, true)

    @JvmStatic
    fun setAutoplay(context: Context, autoplay: Boolean) = preferences(context).edit().putBoolean(AUTOPLAY, autoplay).apply()

    private fun preferences(context: Context) = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
}
