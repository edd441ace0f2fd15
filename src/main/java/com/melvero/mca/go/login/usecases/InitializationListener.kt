/*
 * Turns the outcome of a trusted-device sign-in into calls on the owning use case, and both
 * callbacks first reload the general settings. A ready session goes to the owner's
 * ManageInitialization, while a session error is sorted by its code into a geo-blocked or offline
 * retry, a connection error, a generic error or success.
 */
package com.melvero.mca.go.login.usecases

import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionCallback
import com.melvero.mca.gvpclient.throwables.exceptions.ApiException
import mx.movistar.go.R

/**
 * Listener to check initialization status.
 */
internal class InitializationListener(private val owner: InitializationUsecaseImpl) : SessionCallback {

    /**
     * @see SessionCallback.onSessionReady
     */
    override fun onSessionReady(session: GvpSession?) {
        InitializationUsecaseImpl.configureSettings()
        // The three callbacks, in order, continue into analytics and config loading, report
        // geo-blocked success with the D2P flag and user id, or post a connection error.
        owner.manage.initialize(session, { gvpSession, isD2P ->
            owner.initKeyValues(gvpSession, isD2P)
        }, { _, isD2P, userId ->
            owner.sendSuccessGeoBlocked(isD2P, userId)
        }, {
            owner.sendConnectionError()
        })
    }

    /**
     * @see SessionCallback#onSessionError(ApiException)
     */
    override fun onSessionError(exception: ApiException?) {
        InitializationUsecaseImpl.configureSettings()

        // A null exception has no code, so it falls through to the else branch and counts as
        // success.
        when (exception?.code) {
            95 -> {
                owner.manage.initializeGeoBlocked({ _, isD2P, userId ->
                    owner.sendSuccessGeoBlocked(isD2P, userId)
                }, {
                    owner.sendSuccess()
                })
            }
            -100001 -> {
                owner.manage.initializeOffline({ _, isD2P, userId ->
                    owner.sendSuccessWithoutNetwork(isD2P, userId)
                }, {
                    owner.sendConnectionError()
                })
            }
            -100002,
            -100003 -> {
                owner.sendConnectionError()
            }
            -100000 -> {
                val message = owner.context.get()?.getString(R.string.generic_error_message)
                // If the context has already been released, the error state carries an empty
                // message.
                owner.postError(message ?: "")
            }
            else -> {
                owner.sendSuccess()
            }
        }
    }
}
