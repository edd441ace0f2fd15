package com.melvero.mca.go.login.oidc.viewmodel

/**
 * States published by [LoginOidcViewModel].
 */
sealed class LoginOidcState
