/*
 * Maps MovieType to and from an integer Room column through value() and MovieType.fromInt.
 */
package com.melvero.mca.go.data.persistence.converters

import android.arch.persistence.room.TypeConverter
import com.melvero.mca.gvpclient.model.type.MovieType

object MovieTypeConverter {

    @TypeConverter
    @JvmStatic
    fun toMovieType(value: Int): MovieType {
        return MovieType.fromInt(value)
    }

    @TypeConverter
    @JvmStatic
    fun toInt(type: MovieType?): Int {
        // A null type is stored as UNKNOWN's number.
        return (type ?: MovieType.UNKNOWN).value()
    }
}
