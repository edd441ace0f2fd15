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
     * A failed user fetch still reports success, so initialization is not blocked by the user
     * request.
     */
    override fun onGetUserFailure(e: GVPClientException) {
        InitializationUsecaseImpl.getTag()
        usecase.sendSuccess()
    }

    override fun onGetUserSuccess(user: User) {
        InitializationUsecaseImpl.getTag()
        val message = "[sendSuccess.onGetUserSuccess] " + user.id
        AppsFlyerHelper.setUser(user)
        usecase.forceSendAnalyticsData()
        // Downloads start with the user id and the panic flag given at construction.
        InitializationUsecaseImpl.initDownloads(this.usecase, user.id, this.panicMode)
        // The posted state carries AppConfig's panic-button value, not the constructor's panicMode
        // flag.
        InitializationUsecaseImpl.getState(this.usecase).postValue(InitializationUsecaseState.INITIALIZATION_UC_STATE_SUCCESS(AppConfig.isPanicButtonActive()))
    }
}
