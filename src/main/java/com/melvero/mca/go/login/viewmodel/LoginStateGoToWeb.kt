/*
 * A login state that carries a LoginInAppWebOperation for whoever observes the login states.
 */
package com.melvero.mca.go.login.viewmodel

import com.melvero.mca.go.login.activities.LoginInAppWebOperation

class LoginStateGoToWeb(val operation: LoginInAppWebOperation) : LoginState()
