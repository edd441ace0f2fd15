/*
 * Turns the outcome of a session request into login states. A failure sets LoginStateSignInError.
 * A success calls LoginViewModel.clearSession, installs the returned session on GVPClient and then
 * sets LoginStateSignedIn. Both callbacks assign LiveData.value, so they must run on the main
 * thread.
 */
package com.melvero.mca.go.login.viewmodel

import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GVPSession
import com.melvero.mca.gvpclient.GVPSessionListener
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

class SignInAnonymousListener(private val viewModel: LoginViewModel) : GVPSessionListener {

    override fun onSessionRequestFailure(gvpClientexception: GVPClientException?) {
        viewModel.mutableState.value = LoginStateSignInError
    }

    override fun onSessionRequestSuccess(gvpSession: GVPSession?) {
        LoginViewModel.clearSession()
        GVPClient.setSession(gvpSession)
        viewModel.mutableState.value = LoginStateSignedIn
    }

}
