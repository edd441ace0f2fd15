/*
 * Passes each non-null login usecase state to LoginViewModel.handleLoginConfigurationState,
 * together with the view model given at construction. Null updates are dropped.
 */
package com.melvero.mca.go.login.viewmodel

import android.arch.lifecycle.Observer
import com.melvero.mca.go.login.usecases.LoginUsecaseState

class LoginUsecaseObserver(private val viewModel: LoginViewModel) : Observer<LoginUsecaseState> {

    override fun onChanged(loginState: LoginUsecaseState?) {
        loginState?.let { LoginViewModel.handleLoginConfigurationState(viewModel, it) }
    }
}
