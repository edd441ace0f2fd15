/*
 * Drives the splash screen. It starts in the permission-check state, and checkGVP runs the
 * initialization usecase and maps its result onto a SplashState. A check result leads to
 * showLogin, which either runs the landing usecase first or goes straight to the plain or OIDC
 * login state, depending on configuration. Both usecases are observed through observers kept in
 * fields and added with addObserverForever, so removeObservers, also called from onCleared, is
 * what detaches them.
 */
package com.melvero.mca.go.login.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.util.Log
import com.melvero.mca.go.common.config.PayTVConfiguration
import com.melvero.mca.go.login.usecases.InitializationCheckState
import com.melvero.mca.go.login.usecases.InitializationErrorState
import com.melvero.mca.go.login.usecases.InitializationGeoBlockedState
import com.melvero.mca.go.login.usecases.InitializationNoNetworkState
import com.melvero.mca.go.login.usecases.InitializationUsecase
import com.melvero.mca.go.login.usecases.InitializationUsecaseState
import com.melvero.mca.go.login.usecases.InitializationUsecaseStateSuccess
import com.melvero.mca.go.login.usecases.LandingUsecase
import com.melvero.mca.go.login.usecases.LandingUsecaseState
import com.melvero.mca.go.login.usecases.LandingUsecaseStateSuccess
import com.melvero.mca.go.utils.livedata.addObserverForever
import com.melvero.mca.go.utils.livedata.toSingleEvent

class SplashViewModel(private val initialization: InitializationUsecase,
                      private val landing: LandingUsecase) : ViewModel() {

    private val mutableState = MutableLiveData<SplashState>()
    /**
     * Views read state, which is derived from mutableState by toSingleEvent. Only this class
     * writes mutableState.
     */
    val state: LiveData<SplashState> = mutableState.toSingleEvent()

    companion object {
        private val TAG = SplashViewModel::class.java.simpleName

        // Any landing result leads to login. For example, a failure state still posts
        // GO_TO_LOGIN(false), or GO_TO_LOGIN_OIDC(false) when OIDC auth is on. postValue hands
        // delivery to the main thread.
        private fun handleLandingState(model: SplashViewModel, landingState: LandingUsecaseState) {
            Log.d(TAG, "Status: $landingState")
            if (PayTVConfiguration.getInstance().isOidcAuth()){
                model.mutableState.postValue(SplashState.SPLASHSTATE_GO_TO_LOGIN_OIDC(landingState == LandingUsecaseStateSuccess))
            } else {
                model.mutableState.postValue(SplashState.SPLASHSTATE_GO_TO_LOGIN(landingState == LandingUsecaseStateSuccess))
            }
        }

        // Maps the initialization result to the next splash screen state
        private fun handleConfigurationState(model: SplashViewModel, initState: InitializationUsecaseState) {
            Log.d(TAG, "Status: $initState")

            when (initState) {
                is InitializationErrorState -> {
                    model.mutableState.value = SplashState.SPLASHSTATE_ERROR(initState.title, initState.message)
                }
                is InitializationCheckState -> {
                    // A check result is not final: showLogin may first set LOADING and start the
                    // landing usecase.
                    model.showLogin()
                }
                is InitializationUsecaseStateSuccess -> {
                    Log.i(TAG, "[showSuccess] ${initState.isPanicMode}")
                    // For example, isPanicMode true gives GO_TO_PANIC, and false gives GO_TO_HOME.
                    val resultState = if (initState.isPanicMode) SplashState.SPLASHSTATE_GO_TO_PANIC else SplashState.SPLASHSTATE_GO_TO_HOME
                    model.mutableState.value = resultState
                }
                is InitializationGeoBlockedState -> {
                    model.mutableState.value = SplashState.SPLASHSTATE_SHOW_GEOBLOCKED_WARNING
                }
                is InitializationNoNetworkState -> {
                    // Dismissing this warning goes through onAlertDismiss, which moves on to
                    // GO_TO_D2P.
                    model.mutableState.value = SplashState.SPLASHSTATE_SHOW_D2P_WARNING
                }
            }
        }
    }

    init {
        // Runs at construction, so the first state a view sees is the permission check, before
        // checkGVP starts any usecase.
        mutableState.value = SplashState.SPLASHSTATE_CHECK_PERMISSION
    }

    /**
     * Kept as a field so that the same instance passed to addObserverForever can later be passed
     * to removeObserver.
     */
    private val initializationObserver = object : Observer<InitializationUsecaseState> {
        override fun onChanged(initState: InitializationUsecaseState?) {
            initState?.let { handleConfigurationState(this@SplashViewModel, it) }
        }
    }

    private val landingObserver = object : Observer<LandingUsecaseState> {
        override fun onChanged(landingState: LandingUsecaseState?) {
            landingState?.let { handleLandingState(this@SplashViewModel, it) }
        }
    }

    public override fun onCleared() {
        super.onCleared()

        removeObservers()
    }

    /**
     * Both usecase LiveData outlive no lifecycle owner here, so this call is what stops further
     * callbacks into the view model. Removing an observer that was never added does nothing in
     * LiveData.
     */
    fun removeObservers() {
        initialization.initializationState.removeObserver(initializationObserver)
        landing.landingState.removeObserver(landingObserver)
    }

    fun onAlertDismiss() {
        mutableState.value = SplashState.SPLASHSTATE_GO_TO_D2P
    }

    /**
     * LOADING is set first. The observer is then attached before invoke, so the result the usecase
     * publishes reaches handleConfigurationState.
     */
    fun checkGVP() {
        mutableState.value = SplashState.SPLASHSTATE_LOADING
        initialization.run {
            initializationState.addObserverForever(initializationObserver)
            invoke()
        }
    }

    fun showLogin() {
        // With the external landing page on, login waits for the landing result. With it off,
        // login is posted at once, with picturesLoaded false.
        when(PayTVConfiguration.isExternalLandingPageEnabled()){
            true -> {
                mutableState.value = SplashState.SPLASHSTATE_LOADING
                landing.run {
                    landingState.addObserverForever(landingObserver)
                    invoke()
                }
            }
            false -> {
                if (PayTVConfiguration.getInstance().isOidcAuth()){
                    mutableState.postValue(SplashState.SPLASHSTATE_GO_TO_LOGIN_OIDC(false))
                } else {
                    mutableState.postValue(SplashState.SPLASHSTATE_GO_TO_LOGIN(false))
                }
            }
        }
    }
}
