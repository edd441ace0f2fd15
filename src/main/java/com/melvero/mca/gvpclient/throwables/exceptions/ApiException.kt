package com.melvero.mca.gvpclient.throwables.exceptions

/**
 * The same exception as throwables.api.ApiException, under the name the Kotlin callers import.
 */
typealias ApiException = com.melvero.mca.gvpclient.throwables.api.ApiException
