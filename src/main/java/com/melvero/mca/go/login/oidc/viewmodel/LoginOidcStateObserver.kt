package com.melvero.mca.go.login.oidc.viewmodel

import android.arch.lifecycle.Observer
import com.melvero.mca.go.login.usecases.LoginOidcUseCaseState

/**
 * Forwards each non-null use case state to the view model.
 */
internal class LoginOidcStateObserver<T>(
        private val viewModel: LoginOidcViewModel
): Observer<T> {
    /**
     * Null states are dropped. Any value that is not a LoginOidcUseCaseState throws
     * ClassCastException.
     */
    override fun onChanged(t: T?) {
        (t as LoginOidcUseCaseState?)?.let { viewModel.onUseCaseStateChanged(it) }
    }
}
