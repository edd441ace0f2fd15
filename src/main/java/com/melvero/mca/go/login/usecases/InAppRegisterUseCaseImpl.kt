/*
 * Gets a registration URL in two requests: invoke sends an anonymous login, LoginAnonymousListener
 * puts the token on a new session and sends an SSO request, and listener publishes the URL as a
 * REGISTER success state. A failure in either step goes through handleFailure, which publishes an
 * error state.
 */
package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.melvero.mca.go.login.activities.LoginInAppWebOperation
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.net.Callback
import com.melvero.mca.gvpclient.net.request.auth.LoginAnonymousRequest
import com.melvero.mca.gvpclient.throwables.api.ApiException
import mx.movistar.go.R
import java.lang.ref.WeakReference

class InAppRegisterErrorState(val errorCode: Int, val errorMessage: String) : InAppRegisterUseCaseState()

/**
 * Registration with autologin: an anonymous token buys a single sign-on URL of the registration
 * page, which the in-app web screen opens.
 */
class InAppRegisterUseCaseImpl(internal val context: WeakReference<Context>) : InAppRegisterUseCase {
    private val state = MutableLiveData<InAppRegisterUseCaseState>()
    override val inAppRegisterState: LiveData<InAppRegisterUseCaseState> = state

    /**
     * Internal so LoginAnonymousListener can pass it as the SSO request's callback.
     */
    internal val listener = object : Callback<String>() {
        override fun onSuccess(result: String) {
            // setValue, not postValue, so this callback has to run on the main thread.
            state.value = InAppRegisterSuccessState(LoginInAppWebOperation.REGISTER, result)
        }

        override fun onFailure(e: ApiException?) = handleFailure(this@InAppRegisterUseCaseImpl, e)
    }

    private val anonymousListener = LoginAnonymousListener(this)

    /**
     * With no config nothing is sent and no state is ever published.
     */
    override fun invoke() {
        GVPClient.getConfig()?.let { GVPClient.executeWithListener(LoginAnonymousRequest(it), anonymousListener) }
    }

    override fun onClear() = context.clear()

    companion object {
        fun handleFailure(owner: InAppRegisterUseCaseImpl, exception: ApiException?) {
            // Message order: the exception's message, then the generic error string while the
            // context lives, else an empty string.
            val message = exception?.message ?: owner.context.get()?.getString(R.string.generic_error_message) ?: ""
            owner.state.value = InAppRegisterErrorState(R.string.login_error_dialog_title, message)
        }
    }
}
