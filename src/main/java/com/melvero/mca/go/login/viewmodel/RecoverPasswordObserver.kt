/*
 * Passes each non-null password recovery state to LoginViewModel.handleRecoverPasswordState, along
 * with the view model given at construction. Null updates are ignored.
 */
package com.melvero.mca.go.login.viewmodel

import android.arch.lifecycle.Observer
import com.melvero.mca.go.login.usecases.RecoverPasswordUseCaseState

class RecoverPasswordObserver(private val viewModel: LoginViewModel) : Observer<RecoverPasswordUseCaseState> {

    override fun onChanged(recoverState: RecoverPasswordUseCaseState?) {
        recoverState?.let { LoginViewModel.handleRecoverPasswordState(viewModel, it) }
    }
}
