/*
 * The closed set of states the splash flow can emit. Objects stand for states that need no data.
 * Classes carry an error title and message, or a flag that SplashViewModel sets only when the
 * landing usecase reported success. The typealiases give shorter names to most cases.
 */
package com.melvero.mca.go.login.viewmodel

sealed class SplashState {

    object SPLASHSTATE_LOADING : SplashState()

    object SPLASHSTATE_CHECK_VERSION : SplashState()

    object SPLASHSTATE_CHECK_PERMISSION : SplashState()

    class SPLASHSTATE_ERROR(val title: Int, val message: String) : SplashState()

    /**
     * picturesLoaded is true only when landing finished with LandingUsecaseStateSuccess. It is
     * false when landing failed or was skipped.
     */
    class SPLASHSTATE_GO_TO_LOGIN(val picturesLoaded: Boolean) : SplashState()

    object SPLASHSTATE_GO_TO_HOME : SplashState()

    object SPLASHSTATE_GO_TO_PANIC : SplashState()

    object SPLASHSTATE_GO_TO_D2P : SplashState()

    object SPLASHSTATE_SHOW_D2P_WARNING : SplashState()

    object SPLASHSTATE_SHOW_GEOBLOCKED_WARNING : SplashState()

    object SPLASHSTATE_GO_TO_AUTH_PHONE_NUMBER : SplashState()

    class SPLASHSTATE_GO_TO_LOGIN_OIDC(val picturesLoaded: Boolean) : SplashState()
}

typealias SplashStateLoading = SplashState.SPLASHSTATE_LOADING
typealias SplashStatePermissions = SplashState.SPLASHSTATE_CHECK_PERMISSION
typealias SplashStateError = SplashState.SPLASHSTATE_ERROR
typealias SplashStateGoToLogin = SplashState.SPLASHSTATE_GO_TO_LOGIN
typealias SplashStateGoToLoginOidc = SplashState.SPLASHSTATE_GO_TO_LOGIN_OIDC
typealias SplashStateGoToHome = SplashState.SPLASHSTATE_GO_TO_HOME
typealias SplashStatePanicMode = SplashState.SPLASHSTATE_GO_TO_PANIC
typealias SplashStateD2P = SplashState.SPLASHSTATE_GO_TO_D2P
/**
 * SplashViewModel emits the D2P warning when initialization reports no network, so this alias
 * names that state by its cause.
 */
typealias SplashStateNoNetwork = SplashState.SPLASHSTATE_SHOW_D2P_WARNING
typealias SplashStateGeoblocked = SplashState.SPLASHSTATE_SHOW_GEOBLOCKED_WARNING
