/*
 * Collects the states of four use cases and turns them into one LoginState stream for the login
 * screen: login configuration, password recovery, initialization and in-app registration. The
 * observer objects built in init take this view model, and the companion handlers map each
 * incoming use-case state to a LoginState written into the private _state. Screens read that
 * stream through the single-event wrapper `state`. The register URL from a configuration state is
 * kept so a later openRegisterUrl call can re-emit it. onCleared detaches every observer from its
 * use case and drops all references.
 */
package com.melvero.mca.go.login.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker
import com.melvero.mca.go.common.config.PayTVConfiguration
import com.melvero.mca.go.login.usecases.InAppRegisterErrorState
import com.melvero.mca.go.login.usecases.InAppRegisterSuccessState
import com.melvero.mca.go.login.usecases.InAppRegisterUseCase
import com.melvero.mca.go.login.usecases.InAppRegisterUseCaseState
import com.melvero.mca.go.login.usecases.InitializationCheckState
import com.melvero.mca.go.login.usecases.InitializationErrorState
import com.melvero.mca.go.login.usecases.InitializationGeoBlockedState
import com.melvero.mca.go.login.usecases.InitializationNoNetworkState
import com.melvero.mca.go.login.usecases.InitializationUsecase
import com.melvero.mca.go.login.usecases.InitializationUsecaseState
import com.melvero.mca.go.login.usecases.InitializationUsecaseStateSuccess
import com.melvero.mca.go.login.usecases.LoginConfigD2PGeoBlockedState
import com.melvero.mca.go.login.usecases.LoginConfigD2PWarningState
import com.melvero.mca.go.login.usecases.LoginConfigErrorState
import com.melvero.mca.go.login.usecases.LoginConfigMessageState
import com.melvero.mca.go.login.usecases.LoginConfigRegisterUrlState
import com.melvero.mca.go.login.usecases.LoginConfigSignedInState
import com.melvero.mca.go.login.usecases.LoginConfigWebLinkState
import com.melvero.mca.go.login.usecases.LoginUsecase
import com.melvero.mca.go.login.usecases.LoginUsecaseState
import com.melvero.mca.go.login.usecases.RecoverPasswordErrorState
import com.melvero.mca.go.login.usecases.RecoverPasswordSuccessState
import com.melvero.mca.go.login.usecases.RecoverPasswordUseCaseState
import com.melvero.mca.go.login.usecases.RecoverPasswordUsecase
import com.melvero.mca.go.utils.livedata.addObserverForever
import com.melvero.mca.go.utils.livedata.toSingleEvent

/**
 * The use cases are nullable vars so onCleared can release them; isPictureLoaded is read only in
 * init, where it gates the landing-page choice.
 */
class LoginViewModel (var recoverPassword: RecoverPasswordUsecase?,
                      var login: LoginUsecase?,
                      private var initiation: InitializationUsecase?,
                      var inAppRegister: InAppRegisterUseCase?,
                      isPictureLoaded: Boolean
) : ViewModel() {
    /**
     * The handlers receive the view model explicitly and run inside apply on it, so they can call
     * its private show methods and write _state, which the companion may access.
     */
    companion object {
        private val TAG = LoginViewModel::class.java.simpleName

        /**
         * Returns the raw MutableLiveData, bypassing the single-event wrapper used by `state`.
         */
        fun getMutableState(viewModel: LoginViewModel) = viewModel._state

        fun clearSession() {
            AnalyticsTracker.reset()
        }

        /**
         * Only the first matching branch runs. A null or unmatched state leaves _state unchanged,
         * and the two D2P states are matched by equality rather than by type.
         */
        fun handleLoginConfigurationState(viewModel: LoginViewModel, loginConfigState: LoginUsecaseState?) {
                viewModel.apply {
                    if (loginConfigState is LoginConfigErrorState) {
                        showLoginError(loginConfigState.errorCode, loginConfigState.errorMessage)
                    } else if (loginConfigState is LoginConfigRegisterUrlState) {
                        val titleRes: Int = loginConfigState.title
                        val messageRes = loginConfigState.message
                        // The registration URL is kept, so `openRegisterUrl` can open it from
                        // the dialog.
                        mRegisterUrl = loginConfigState.url
                        // Both fields get the same URL; if it is null, nothing is emitted and
                        // openRegisterUrl also stays silent.
                        mUrl = loginConfigState.url
                        mUrl?.let {
                            _state.value = LoginStateUrlInfo(titleRes, messageRes, it)
                        }
                    } else if (loginConfigState is LoginConfigMessageState) {
                        _state.value = LoginStateInitMessage(loginConfigState.message)
                    } else if (loginConfigState is LoginConfigSignedInState) {
                        showSignedIn(loginConfigState.isPanicMode)
                    } else if (loginConfigState is LoginConfigWebLinkState) {
                        _state.value = LoginStateMessage(loginConfigState.url)
                    } else if (loginConfigState == LoginConfigD2PWarningState) {
                        showD2PWarning()
                    } else if (loginConfigState == LoginConfigD2PGeoBlockedState) {
                        showD2PGeoBlocked()
                    }
                }
        }

        /**
         * A recovery error reuses the login error state without a critical flag, so the screen
         * cannot tell it apart from a login error.
         */
        fun handleRecoverPasswordState(viewModel: LoginViewModel, recoverPasswordState: RecoverPasswordUseCaseState?) {
                viewModel.apply {
                    if (recoverPasswordState is RecoverPasswordSuccessState) {
                        _state.value = LoginStateRecoverSuccess(recoverPasswordState.title,
                                recoverPasswordState.message)
                    } else if (recoverPasswordState is RecoverPasswordErrorState) {
                        showLoginError(recoverPasswordState.errorCode, recoverPasswordState.errorMessage)
                    }
                }
        }

        /**
         * Initialization errors are flagged critical (true), while in-app register errors are not.
         * A missing network maps to the same D2P warning as LoginConfigD2PWarningState.
         */
        fun handleInitialisationState(viewModel: LoginViewModel, initialisationState: InitializationUsecaseState?) {
                viewModel.apply {
                    if (initialisationState is InitializationErrorState) {
                        showLoginErrorWithFlag(initialisationState.errorCode, initialisationState.errorMessage, true)
                    } else if (initialisationState is InitializationCheckState) {
                        _state.value = LoginStateInitialising
                    } else if (initialisationState is InitializationUsecaseStateSuccess) {
                        showSignedIn(initialisationState.isPanicMode)
                    } else if (initialisationState is InitializationGeoBlockedState) {
                        showD2PGeoBlocked()
                    } else if (initialisationState is InitializationNoNetworkState) {
                        showD2PWarning()
                    }
                }
        }

        /**
         * On success, the operation and URL are forwarded together so the screen can open the web
         * page for that operation.
         */
        fun handleInAppRegisterState(viewModel: LoginViewModel, inAppRegisterState: InAppRegisterUseCaseState?) {
                viewModel.apply {
                    if (inAppRegisterState is InAppRegisterErrorState) {
                        showLoginErrorWithFlag(inAppRegisterState.errorCode, inAppRegisterState.errorMessage, false)
                    } else if (inAppRegisterState is InAppRegisterSuccessState) {
                        _state.value = LoginGoToWebWithUrlState(inAppRegisterState.operation, inAppRegisterState.url)
                    }
                }
        }
    }

    /* Exported LiveData */
    private val _state = MutableLiveData<LoginState>()
    /**
     * Observers of `state` get each value through the single-event wrapper, while mutableState
     * below exposes the same underlying _state.
     */
    val state = _state.toSingleEvent()
    val mutableState get() = _state

    var mUseLinkMethod = false
    var mUrl: String? = null
    private var mRegisterUrl: String? = null
    var username: String? = null

    /**
     * These are nullable so onCleared can clear them after they have been detached.
     */
    var loginObserver: Observer<LoginUsecaseState>?
    var recoverPasswordObserver: Observer<RecoverPasswordUseCaseState>?
    private var initializationObserver: Observer<InitializationUsecaseState>?
    var inAppRegisterObserver: Observer<InAppRegisterUseCaseState>?

    override fun onCleared() {
        super.onCleared()

        // Each observer must be removed while its use case reference still exists; nulling the use
        // case first would leave the observer registered on that LiveData.
        loginObserver?.let { o ->
            login?.loginState?.removeObserver(o)
        }
        login = null
        loginObserver = null
        recoverPasswordObserver?.let { o ->
            recoverPassword?.recoverPasswordState?.removeObserver(o)
        }
        recoverPassword = null
        recoverPasswordObserver = null
        initializationObserver?.let { o ->
            initiation?.initializationState?.removeObserver(o)
        }
        initiation = null
        initializationObserver = null
        inAppRegisterObserver?.let { o ->
            inAppRegister?.inAppRegisterState?.removeObserver(o)
        }
        inAppRegister = null
        inAppRegisterObserver = null
        // Cleared last, after every source has been detached, so no handler can write a new value
        // afterwards.
        _state.value = null
    }

    fun openRegisterUrl() {
        // Emits nothing until a `LoginConfigRegisterUrlState` has supplied a URL.
        mRegisterUrl?.let {
            _state.value = LoginStateOpenUrl(it)
        }
    }

    fun dismissAlert() {
        _state.value = LoginStateDismissAlert
    }

    private fun initLoginView() {
        _state.value = LoginStateInitialising
    }

    /**
     * Reloading is emitted before the use case runs. The observer is attached before initUseCase()
     * is invoked so states produced by that call reach it. If initiation is null, only Reloading
     * is emitted.
     */
    fun reloadInitialization() {
        _state.value = LoginStateReloading
        initiation?.let { initUseCase ->
            initializationObserver?.let { initializationObserver ->
                initUseCase.initializationState.addObserverForever(initializationObserver)
            }
            initUseCase()
        }
    }

    private fun showSignedIn(isPanicMode: Boolean) {
        // For example, an isPanicMode of true sends the screen to panic mode, and false sends it
        // home.
        _state.value = if (isPanicMode) LoginStateGoToPanicMode else LoginStateGoToHome
    }

    private fun showD2PWarning() {
        _state.value = LoginStateD2PWarning
    }

    private fun showD2PGeoBlocked() {
        _state.value = LoginStateD2PGeoBlocked
    }

    private fun showLoginError(errorCode: Int, errorMessage: String) {
        // Omits the critical flag, so LoginStateError uses its own default for it.
        _state.value = LoginStateError(errorCode, errorMessage)
    }

    private fun showLoginErrorWithFlag(errorCode: Int, errorMessage: String, isCritical: Boolean) {
        _state.value = LoginStateError(errorCode, errorMessage, isCritical)
    }

    /**
     * The observers are created before any state is emitted, and Initialising is always set first.
     * If the landing-page check passes with, for example, two URLs, _state is then overwritten
     * with LoginStateWithSettings, and that becomes the value current observers see.
     */
    init {
        loginObserver = LoginUsecaseObserver(this)
        recoverPasswordObserver = RecoverPasswordObserver(this)
        initializationObserver = InitializationObserver(this)
        inAppRegisterObserver = InAppRegisterObserver(this)

        initLoginView()

        // Offer the landing page choice when external landing pages are configured
        if (isPictureLoaded && PayTVConfiguration.isExternalLandingPageEnabled()) {
            // A null config, a null list or an empty list leaves the Initialising state in place.
            PayTVConfiguration.getInstance().gvpConfig?.landingPageUrls?.let { urls ->
                if (urls.isNotEmpty()) {
                    _state.value = LoginStateWithSettings(urls)
                }
            }
        }
    }
}
