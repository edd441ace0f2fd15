/*
 * Login state that holds an in-app web operation paired with a URL.
 */
package com.melvero.mca.go.login.viewmodel

import com.melvero.mca.go.login.activities.LoginInAppWebOperation

class LoginGoToWebWithUrlState(val operation: LoginInAppWebOperation,
                               val url: String): LoginState()
