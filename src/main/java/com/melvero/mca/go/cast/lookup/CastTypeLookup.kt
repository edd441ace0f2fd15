/*
 * Maps an error string to the matching CastErrorType, or else UNKNOWN.
 */
package com.melvero.mca.go.cast.lookup

fun fromErrorString(name: String?): CastErrorType {
    CastErrorType.values().forEach {
        if (name == it.value) {
            return it
        }
    }

    return CastErrorType.UNKNOWN
}
