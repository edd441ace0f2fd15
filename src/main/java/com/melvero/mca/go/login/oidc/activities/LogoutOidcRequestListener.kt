/*
 * Handles the built OIDC logout request. Progress is hidden on both outcomes. On success, the
 * logout URL and nonce are stored on the activity before the URL is opened. On failure, the logout
 * error is reported.
 */
package com.melvero.mca.go.login.oidc.activities

import com.melvero.mca.gvpclient.model.BuildOidcLogoutResponse
import com.melvero.mca.gvpclient.request.GVPRequestListener
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

/**
 * Passes the built OIDC logout request to the activity, or reports its failure.
 */
class LogoutOidcRequestListener internal constructor(private val activity: LogoutOidcActivity) : GVPRequestListener<BuildOidcLogoutResponse>() {

    override fun onGvpRequestSuccess(response: BuildOidcLogoutResponse?) {
        this.activity.hideProgress()

        // A null response sets both fields to null, and openLogoutUrl still runs.
        this.activity.logoutUrl = response?.logoutUrl
        this.activity.nonce = response?.nonce

        this.activity.openLogoutUrl()
    }

    override fun onGvpRequestFailure(exception: GVPClientException?) {
        this.activity.hideProgress()
        this.activity.onLogoutError()
    }
}
