package com.melvero.mca.gvpclient

/**
 * The session class under the name its Kotlin callers import.
 */
typealias GVPSession = GvpSession
