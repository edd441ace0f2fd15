/*
 * Finishes initialization once the user fetch returns. On success it registers the user with
 * AppsFlyer, forces analytics to be sent, starts downloads for the user's id with the panic mode
 * given at construction, and posts a success state.
 */
package com.melvero.mca.go.login.usecases

import com.melvero.mca.go.analytics.tracking.AppsFlyerHelper
import com.melvero.mca.go.common.config.AppConfig
import com.melvero.mca.go.user.listeners.UserListener
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

/**
 * Listener for the initialization user
 */
class InitializationUserListener constructor(usecase: InitializationUsecaseImpl, private val panicMode: Boolean) : UserListener {

    private val usecase: InitializationUsecaseImpl

    init {
        this.usecase = usecase
    }

    /**
     * A failed fetch still reports success through the use case, skipping analytics and downloads.
     */
    override fun onGetUserFailure(e: GVPClientException) {
        usecase.sendSuccess()
    }

    override fun onGetUserSuccess(user: User) {
        AppsFlyerHelper.setUser(user)
        usecase.forceSendAnalyticsData()
        this.usecase.initDownloads(user.id, this.panicMode)
        // The posted state uses the current panic button config, not the panicMode field passed to
        // downloads.
        this.usecase.state.postValue(InitializationUsecaseState.INITIALIZATION_UC_STATE_SUCCESS(AppConfig.isPanicButtonActive()))
    }
}
