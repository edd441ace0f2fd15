/*
 * Outcomes of OIDC login: an error with its message, or success carrying the built auth response.
 */
package com.melvero.mca.go.login.usecases

import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse

sealed class LoginOidcUseCaseState {
    data class BUILD_OIDC_REQUEST_STATE_ERROR(val message: String) : LoginOidcUseCaseState()
    data class BUILD_OIDC_REQUEST_STATE_SUCCESS(val response: BuildOidcAuthResponse) : LoginOidcUseCaseState()
}
