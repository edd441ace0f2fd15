/*
 * Hides the activity's progress indicator when the request that updates the user's first-use flag
 * ends; success and failure are handled the same way, and the response and error are ignored.
 */
package com.melvero.mca.go.login.oidc.activities

import com.melvero.mca.gvpclient.request.GVPRequestListener
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

/**
 * Set user listener
 */
class SetUserFirstUseListener constructor(activity: LoginOidcActivity) : GVPRequestListener<Boolean>() {

    private val activity: LoginOidcActivity

    init {
        this.activity = activity
    }
    override fun onGvpRequestSuccess(response: Boolean?) {
        activity.hideProgress()
    }

    override fun onGvpRequestFailure(e: GVPClientException?) {
        activity.hideProgress()
    }
}
