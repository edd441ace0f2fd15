package com.melvero.mca.go.login.activities.hybridge

/**
 * How a sign-in from a web page ended, when it could not go on.
 */
enum class AutologinStatus {
    ERROR_UNKNOWN
}
