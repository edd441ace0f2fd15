/*
 * Login state exposing one fixed string resource ID as errorMessage.
 */
package com.melvero.mca.go.login.viewmodel

import mx.movistar.go.R

class LoginShowErrorEmptyPasswordState: LoginState() {
    val errorMessage: Int = R.string.login_empty_pass_dialog_message
}
