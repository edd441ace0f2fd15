package com.melvero.mca.go.cast.lookup

/**
 * The errors a cast device reports, by the string it sends.
 */
enum class CastErrorType(val value: String) {
    LOAD_FAILED("LOAD_FAILED"),
    LOAD_CANCELLED("LOAD_CANCELLED"),
    INVALID_REQUEST("INVALID_REQUEST"),
    UNKNOWN("UNKNOWN")
}
