/*
 * Login state for password recovery, holding one flag, useLinkMethod.
 */
package com.melvero.mca.go.login.viewmodel

class LoginRecoverPasswordState(val useLinkMethod: Boolean) : LoginState()
