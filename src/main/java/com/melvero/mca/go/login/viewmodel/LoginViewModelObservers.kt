package com.melvero.mca.go.login.viewmodel

import android.arch.lifecycle.Observer
import com.melvero.mca.go.login.usecases.InAppRegisterUseCaseState
import com.melvero.mca.go.login.usecases.InitializationUsecaseState

/**
 * Passes each non-null initialization state to LoginViewModel's handler.
 */
class InitializationObserver(private val viewModel: LoginViewModel) : Observer<InitializationUsecaseState> {
    override fun onChanged(state: InitializationUsecaseState?) {
        state?.let { LoginViewModel.handleInitialisationState(viewModel, it) }
    }
}

/**
 * Passes each non-null in-app registration state to LoginViewModel's handler.
 */
class InAppRegisterObserver(private val viewModel: LoginViewModel) : Observer<InAppRegisterUseCaseState> {
    override fun onChanged(state: InAppRegisterUseCaseState?) {
        state?.let { LoginViewModel.handleInAppRegisterState(viewModel, it) }
    }
}
