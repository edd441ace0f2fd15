package com.melvero.mca.go.login.usecases

import mx.movistar.go.R

typealias InitializationUsecaseStateSuccess = InitializationUsecaseState.INITIALIZATION_UC_STATE_SUCCESS

typealias LandingUsecaseStateSuccess = LandingUsecaseState.LANDING_UC_STATE_SUCCESS

/** The device is not signed in: the user goes on to the login. */
object InitializationCheckState : InitializationUsecaseState()

/** The service is not offered here; the last user's downloads are. */
object InitializationGeoBlockedState : InitializationUsecaseState()

/** There is no network; the last user's downloads are there. */
object InitializationNoNetworkState : InitializationUsecaseState()

/** The start failed with this message, shown under the login error title. */
class InitializationErrorState(val message: String) : InitializationUsecaseState() {
    val title = R.string.login_error_dialog_title
    val errorCode get() = title
    val errorMessage get() = message
}
