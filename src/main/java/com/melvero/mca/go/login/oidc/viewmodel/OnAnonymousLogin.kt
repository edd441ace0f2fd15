package com.melvero.mca.go.login.oidc.viewmodel

/** The anonymous sign-in gave a session. */
object OnAnonymousLoginSuccess : LoginOidcState()

/** The anonymous sign-in failed. */
object OnAnonymousLoginError : LoginOidcState()
