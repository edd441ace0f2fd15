/*
 * Stores a list of LanguageOrder as Gson JSON text in a Room column and parses it back, reading a
 * null list as an empty one.
 */
package com.melvero.mca.go.data.persistence.converters

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvero.mca.gvpclient.model.config.LanguageOrder

object ListLanguageOrderConverter {

    @TypeConverter
    @JvmStatic
    fun toLanguageOrderList(value: String?): List<LanguageOrder> {
        if (value != null) {
            // Gson writes a null list as the text "null"
            if (value == "null") {
               return listOf()
            } else {
                // The anonymous TypeToken subclass keeps the element type, so Gson builds
                // LanguageOrder objects instead of generic maps.
                val turnsType = object : TypeToken<List<LanguageOrder>?>() {}.type
                return Gson().fromJson(value, turnsType)
            }
        }
        return listOf()
    }

    @TypeConverter
    @JvmStatic
    fun toJson(languageOrders: List<LanguageOrder>?): String {
        val gson = Gson()
        return gson.toJson(languageOrders)
    }
}
