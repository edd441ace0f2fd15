/*
 * Room type converters that store a Date as its epoch-millisecond Long and turn it back; null
 * stays null both ways.
 */
package com.melvero.mca.go.data.persistence.converters

import android.arch.persistence.room.TypeConverter
import java.util.Date

object DateConverter {

    @TypeConverter
    @JvmStatic
    fun toDate(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    @JvmStatic
    fun toTimestamp(date: Date?): Long? = date?.time
}
