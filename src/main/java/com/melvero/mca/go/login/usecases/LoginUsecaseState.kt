package com.melvero.mca.go.login.usecases

import mx.movistar.go.R

abstract class LoginUsecaseState

object LoginConfigD2PWarningState : LoginUsecaseState()
object LoginConfigD2PGeoBlockedState : LoginUsecaseState()

class LoginConfigErrorState(val errorMessage: String) : LoginUsecaseState() {
    val errorCode = R.string.login_error_dialog_title
}

/** The device must be registered first, at this URL. */
class LoginConfigRegisterUrlState(val url: String?) : LoginUsecaseState() {
    val title = R.string.login_error_dialog_title
    val message = R.string.login_register_device_message
}

class LoginConfigMessageState(val message: String) : LoginUsecaseState()

/** Signed in; isPanicMode tells whether the panic button is on. */
class LoginConfigSignedInState(val isPanicMode: Boolean) : LoginUsecaseState()

class LoginConfigWebLinkState(val url: String?) : LoginUsecaseState()
