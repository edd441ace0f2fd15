/*
 * Maps CommercializationType to and from an integer Room column, storing value() and reading back
 * through CommercializationType.fromInt.
 */
package com.melvero.mca.go.data.persistence.converters

import android.arch.persistence.room.TypeConverter
import com.melvero.mca.gvpclient.model.type.CommercializationType

object CommercializationTypeConverter {

    @TypeConverter
    @JvmStatic
    fun toCommercializationType(value: Int): CommercializationType {
        return CommercializationType.fromInt(value)
    }

    @TypeConverter
    @JvmStatic
    fun toInt(type: CommercializationType?): Int {
        // A null type is stored as UNKNOWN's number.
        return type?.value() ?: CommercializationType.UNKNOWN.value()
    }
}
