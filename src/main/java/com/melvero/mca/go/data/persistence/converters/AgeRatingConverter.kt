package com.melvero.mca.go.data.persistence.converters

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvero.mca.gvpclient.model.AgeRating

object AgeRatingConverter {

    /**
     * A NULL column, or the text "null" that toJson writes for a null rating, reads back as a
     * default AgeRating, never null.
     */
    @TypeConverter
    @JvmStatic
    fun toAgeRating(value: String?): AgeRating {
        if (value != null) {
            val turnsType = object : TypeToken<AgeRating>() {}.type
            return Gson().fromJson(value, turnsType) ?: AgeRating()
        }
        return AgeRating()
    }

    /**
     * A null rating is written as the text "null", not as SQL NULL.
     */
    @TypeConverter
    @JvmStatic
    fun toJson(ageRating: AgeRating?): String {
        val gson = Gson()
        return gson.toJson(ageRating)
    }
}
