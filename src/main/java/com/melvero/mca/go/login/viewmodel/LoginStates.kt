package com.melvero.mca.go.login.viewmodel

import mx.movistar.go.R

/**
 * What the login screen shows next. Object states are single instances; class states carry data.
 */
abstract class LoginState

object LoginStateInitialising : LoginState()
object LoginStateReloading : LoginState()
object LoginStateLoading : LoginState()
/** Signed in: Home. */
object LoginStateGoToHome : LoginState()
/** Signed in with the panic button on: Panic mode. */
object LoginStateGoToPanicMode : LoginState()
object LoginStateHideLanding : LoginState()
object LoginStateDismissAlert : LoginState()
object LoginStateD2PWarning : LoginState()
object LoginStateD2PGeoBlocked : LoginState()
/** Signed in anonymously: the anonymous catch-up channel. */
object LoginStateSignedIn : LoginState()
object LoginStateSignInError : LoginState()

typealias LoginStateCatchup = LoginStateSignedIn
typealias LoginStateRecoverPassword = LoginRecoverPasswordState

class LoginStateWithSettings(val landingUrls: Array<String>) : LoginState()

class LoginStateInitMessage(val message: String) : LoginState()

class LoginStateMessage(val message: String?) : LoginState()

class LoginStateError(val title: Int, val message: String, val hasClickAction: Boolean = false) : LoginState()

class LoginStateErrorRes(val titleRes: Int, val errorMessage: Int) : LoginState()

class LoginStateRecoverSuccess(val title: Int, val message: String) : LoginState()

/** Opens the URL. */
class LoginStateOpenUrl(val url: String?) : LoginState()

/** The device must be registered at the URL shown in the message. */
class LoginStateUrlInfo(val titleRes: Int, val messageRes: Int, val url: String) : LoginState()

class LoginStateDeviceRegistration(val url: String?) : LoginState() {
    val messageRes = R.string.login_device_registration_message
    val username = url
}

/** A message about a URL that is not valid, with what analytics records of it. */
class LoginStateResourceMessage(val messageRes: Int, url: String?, val analyticsLabel: String, phone: String? = null) : LoginState() {
    val titleRes = R.string.login_error_dialog_title
    val formatArgs: String? = phone
    val analyticsExtra: String? = url
}
