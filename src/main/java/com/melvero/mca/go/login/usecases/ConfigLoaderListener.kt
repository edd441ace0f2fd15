package com.melvero.mca.go.login.usecases

import com.melvero.mca.go.analytics.tracking.AppsFlyerHelper
import com.melvero.mca.go.common.config.AppConfig
import com.melvero.mca.go.user.listeners.UserCallback
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.throwables.api.ApiException

/**
 * The signed-in user is loaded: downloads start for the user when they are enabled, and the login
 * goes on to Home, or Panic mode. A user that can't be loaded doesn't stop the login.
 */
internal class ConfigLoaderListener(private val usecase: LoginUsecaseImpl, private val enableDownloads: Boolean) : UserCallback {

    override fun onUserLoaded(user: User) {
        AppsFlyerHelper.setUser(user)
        usecase.startServicesForUser(user.id, enableDownloads)
        onLoggedIn()
    }

    override fun onUserError(error: ApiException?) = onLoggedIn()

    private fun onLoggedIn() {
        usecase.stateData.postValue(LoginConfigSignedInState(AppConfig.isPanicButtonActive()))
    }
}
