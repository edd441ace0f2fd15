/*
 * Declares the login state that carries the OIDC build-request response.
 */
package com.melvero.mca.go.login.usecases

import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse

class BUILD_OIDC_REQUEST_STATE_SUCCESS (val response: BuildOidcAuthResponse) : LoginOidcUseCaseState()
