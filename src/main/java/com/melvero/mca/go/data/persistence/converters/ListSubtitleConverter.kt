/*
 * Stores a list of Subtitle as Gson JSON text in a Room column; a NULL column or null list reads
 * back as an empty list.
 */
package com.melvero.mca.go.data.persistence.converters

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvero.mca.gvpclient.model.Subtitle

object ListSubtitleConverter {

    @TypeConverter
    @JvmStatic
    fun toSubtitleList(value: String?): List<Subtitle> {
        if (value != null) {
            // Gson writes a null list as the text "null"
            if (value == "null") {
               return listOf()
            } else {
                // The TypeToken carries the Subtitle element type through erasure so Gson can
                // build each element.
                val turnsType = object : TypeToken<List<Subtitle?>>() {}.type
                return Gson().fromJson(value, turnsType)
            }
        }
        return listOf()
    }

    @TypeConverter
    @JvmStatic
    fun toJson(medias: List<Subtitle>?): String {
        val gson = Gson()
        return gson.toJson(medias)
    }
}
