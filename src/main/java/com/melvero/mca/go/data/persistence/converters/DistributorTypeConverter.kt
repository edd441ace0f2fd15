package com.melvero.mca.go.data.persistence.converters

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvero.mca.gvpclient.model.Distributor

object DistributorTypeConverter {

    /**
     * The non-null parameter makes Kotlin throw if Room passes a NULL column; no default is
     * substituted. The text "null" that toJson writes for a null distributor reads back as null.
     */
    @TypeConverter
    @JvmStatic
    fun toDistributor(value: String): Distributor? {
        val turnsType = object : TypeToken<Distributor>() {}.type
        return Gson().fromJson(value, turnsType)
    }

    /**
     * A null distributor is written as the text "null".
     */
    @TypeConverter
    @JvmStatic
    fun toJson(distributor: Distributor?): String {
        val gson = Gson()
        return gson.toJson(distributor)
    }
}
