/*
 * Stores a VideoDataRemote as Gson JSON text in a Room column and parses it back; null round-trips
 * as null.
 */
package com.melvero.mca.go.data.persistence.converters

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvero.mca.go.data.downloads.VideoDataRemote

object VideoConverter {

    @TypeConverter
    @JvmStatic
    fun toVideoDataRemote(value: String?): VideoDataRemote? {
        if (value != null) {
            val turnsType = object : TypeToken<VideoDataRemote>() {}.type
            // Gson parses the text "null", which toJson writes for a null video, to null.
            return Gson().fromJson(value, turnsType)
        }
        return null
    }

    @TypeConverter
    @JvmStatic
    fun toJson(language: VideoDataRemote?): String {
        val gson = Gson()
        return gson.toJson(language)
    }
}
