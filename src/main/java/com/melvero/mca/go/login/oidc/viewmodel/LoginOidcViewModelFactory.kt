package com.melvero.mca.go.login.oidc.viewmodel

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.melvero.mca.go.login.usecases.LoginComponent

/**
 * Builds the OIDC sign-in view model over the application's sign-in use case.
 */
class LoginOidcViewModelFactory(private val component: LoginComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LoginOidcViewModel(component.loginUseCase) as T
}
