/*
 * Maps TransparentProviderType to and from an integer Room column, storing value() and reading
 * back through TransparentProviderType.fromInt.
 */
package com.melvero.mca.go.data.persistence.converters

import android.arch.persistence.room.TypeConverter
import com.melvero.mca.gvpclient.model.type.TransparentProviderType

object TransparentProviderTypeConverter {

    @TypeConverter
    @JvmStatic
    fun toTransparentProviderType(value: Int): TransparentProviderType {
        return TransparentProviderType.fromInt(value)
    }

    @TypeConverter
    @JvmStatic
    fun toInt(type: TransparentProviderType?): Int {
        // A null type is written as UNKNOWN's number rather than NULL.
        return type?.value() ?: TransparentProviderType.UNKNOWN.value()
    }
}
