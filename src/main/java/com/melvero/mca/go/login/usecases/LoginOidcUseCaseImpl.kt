/*
 * Runs a two-step OIDC login through GVPClient: an anonymous login yields an access token, which
 * seeds a new GvpSession used to build the OIDC auth request. Each step has its own listener. When
 * the second step succeeds with a response, a success state carries that response. A failure at
 * either step, or an empty response, sets an error state instead. onClear drops both listeners and
 * the context reference.
 */
package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.melvero.mca.go.utils.livedata.toSingleEvent
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse
import com.melvero.mca.gvpclient.request.GVPRequestListener
import com.melvero.mca.gvpclient.net.request.auth.LoginAnonymousRequest
import com.melvero.mca.gvpclient.net.request.auth.OidcAuthRequest
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException
import java.lang.ref.WeakReference

/**
 * errorMessage is the fallback text whenever no more specific message is available.
 */
class LoginOidcUseCaseImpl(private val context: WeakReference<Context>, private val errorMessage: String) : LoginOidcUseCase {

    override val loginOidcState: LiveData<LoginOidcUseCaseState>
    private val mutableState: MutableLiveData<LoginOidcUseCaseState>

    private var loginAnonymousListener : GVPRequestListener<AccessToken>? = object : GVPRequestListener<AccessToken>() {
        override fun onGvpRequestSuccess(result: AccessToken) {
            // If the context has already been cleared, the chain stops here and no state is set.
            context.get()?.let {
                val gvpSession  = GvpSession(it, GVPClient.getConfig())
                gvpSession.accessToken = result
                GVPClient.executeWithListener(OidcAuthRequest(gvpSession), buildOIDCAuthListener)
            }
        }

        override fun onGvpRequestFailure(exception: GVPClientException?) {
            onError(exception)
        }
    }

    private var buildOIDCAuthListener : GVPRequestListener<BuildOidcAuthResponse>? = object : GVPRequestListener<BuildOidcAuthResponse>(){
        override fun onGvpRequestSuccess(result: BuildOidcAuthResponse?) {
            result?.let {
                // Assigning value rather than postValue requires this callback to run on the main
                // thread.
                mutableState.value = LoginOidcUseCaseState.BUILD_OIDC_REQUEST_STATE_SUCCESS(it)
            } ?: run {
                postError(errorMessage)
            }
        }

        override fun onGvpRequestFailure(exception: GVPClientException?) {
            onError(exception)
        }

    }

    init {
        mutableState = MutableLiveData()
        loginOidcState = mutableState.toSingleEvent()
    }

    override fun invoke() {
        GVPClient.executeWithListener(LoginAnonymousRequest(GVPClient.getConfig()), loginAnonymousListener)
    }

    override fun onClear() {
        loginAnonymousListener = null
        buildOIDCAuthListener = null
        // After this, a pending anonymous-login success finds no context and does nothing further.
        context.clear()
    }

    private fun postError(error: String) {
        mutableState.value = LoginOidcUseCaseState.BUILD_OIDC_REQUEST_STATE_ERROR(error)
    }

    private fun onError(exception : GVPClientException?) {
        // Uses the exception's message, with errorMessage as its default, or errorMessage alone
        // when the exception is null.
        val ex = exception?.getErrorMessage(errorMessage) ?: errorMessage
        postError(ex)
    }
}
