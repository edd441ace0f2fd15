/*
 * Handles the anonymous session request by updating the view model's state. On success, it records
 * a login event, installs the session on GVPClient and publishes OnAnonymousLoginSuccess. On
 * failure, it publishes OnAnonymousLoginError and leaves the session unchanged.
 */
package com.melvero.mca.go.login.oidc.viewmodel

import com.melvero.mca.go.analytics.tracking.AnalyticsTracker
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GVPSession
import com.melvero.mca.gvpclient.GVPSessionListener
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

/**
 * Stores the anonymous session and publishes the outcome of the anonymous sign-in.
 */
class SignInAnonymouslyListener(private val viewModel: LoginOidcViewModel) : GVPSessionListener {

    override fun onSessionRequestSuccess(gvpSession: GVPSession?) {
        AnalyticsTracker.onLogin()
        GVPClient.setSession(gvpSession)
        viewModel.mState.value = OnAnonymousLoginSuccess
    }

    override fun onSessionRequestFailure(gvpClientexception: GVPClientException?) {
        viewModel.mState.value = OnAnonymousLoginError
    }
}
