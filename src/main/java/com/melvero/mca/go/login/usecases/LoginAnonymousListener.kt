/*
 * Continues the anonymous login once an access token arrives. It builds a new GvpSession from the
 * client's global config, attaches the token and runs an SSO request that reports to the owner's
 * listener. Failures are passed to the owner's shared failure handler.
 */
package com.melvero.mca.go.login.usecases

import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.request.Callback
import com.melvero.mca.gvpclient.net.request.auth.SsoRequest
import com.melvero.mca.gvpclient.throwables.exceptions.ApiException

/**
 * Listener for the anonymous login request.
 */
internal class LoginAnonymousListener(private val owner: InAppRegisterUseCaseImpl) : Callback<AccessToken>() {

    override fun onGvpRequestSuccess(response: AccessToken) {
        val config = GVPClient.getConfig()
        val context = owner.context.get()
        // If the owner's context has been released, the token is dropped and no SSO request is
        // sent.
        if (context != null) {
            val session = GvpSession(context, config)
            session.accessToken = response
            GVPClient.executeWithListener(SsoRequest(session), owner.listener)
        }
    }

    override fun onGvpRequestFailure(exception: ApiException?) {
        InAppRegisterUseCaseImpl.handleFailure(owner, exception)
    }
}
