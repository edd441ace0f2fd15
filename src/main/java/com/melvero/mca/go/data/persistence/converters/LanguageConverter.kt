/*
 * Stores a LanguageDataRemote as Gson JSON text in a Room column and parses it back; null
 * round-trips as null.
 */
package com.melvero.mca.go.data.persistence.converters

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvero.mca.go.data.downloads.LanguageDataRemote

object LanguageConverter {

    @TypeConverter
    @JvmStatic
    fun toLanguageRemote(value: String?): LanguageDataRemote? {
        if (value != null) {
            val turnsType = object : TypeToken<LanguageDataRemote>() {}.type
            // Gson parses the text "null", which toJson writes for a null language, to null.
            return Gson().fromJson(value, turnsType)
        }
        return null
    }

    @TypeConverter
    @JvmStatic
    fun toJson(language: LanguageDataRemote?): String {
        val gson = Gson()
        return gson.toJson(language)
    }

}
