package com.melvero.mca.go.login.oidc.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context
import com.melvero.mca.go.login.usecases.LoginOidcUseCase
import com.melvero.mca.go.login.usecases.LoginOidcUseCaseState
import com.melvero.mca.gvpclient.GVPClient

/**
 * Has the OIDC sign-in request built as soon as it is made, and signs in anonymously when asked.
 */
class LoginOidcViewModel(private val loginOidcUseCase: LoginOidcUseCase) : ViewModel() {

    val mState = MutableLiveData<LoginOidcState>()

    private val useCaseObserver = LoginOidcStateObserver<LoginOidcUseCaseState>(this)
    private val anonymousListener = SignInAnonymouslyListener(this)

    init {
        loginOidcUseCase.loginOidcState.observeForever(useCaseObserver)
        loginOidcUseCase()
    }

    /**
     * A request that could not be built leaves no URL to open; the screen tells of it when the
     * sign-in page is asked for.
     */
    fun onUseCaseStateChanged(state: LoginOidcUseCaseState) {
        mState.value = OnBuildOidcRequestSuccess((state as? LoginOidcUseCaseState.BUILD_OIDC_REQUEST_STATE_SUCCESS)?.response)
    }

    fun signInAnonymously(context: Context) {
        GVPClient.signInAsAnonymous(context, anonymousListener)
    }

    override fun onCleared() {
        loginOidcUseCase.loginOidcState.removeObserver(useCaseObserver)
    }
}
