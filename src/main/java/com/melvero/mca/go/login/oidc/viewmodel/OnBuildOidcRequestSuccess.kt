/*
 * State that carries the built OIDC authorization response, which may be null.
 */
package com.melvero.mca.go.login.oidc.viewmodel

import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse

class OnBuildOidcRequestSuccess(val response: BuildOidcAuthResponse?): LoginOidcState()
