/*
 * Creates a LoginViewModel whatever class is asked for, over new password recovery, login,
 * initialization and in-app registration use cases, each holding the context weakly.
 */
package com.melvero.mca.go.login.viewmodel

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import com.melvero.mca.go.login.usecases.InAppRegisterUseCaseImpl
import com.melvero.mca.go.login.usecases.InitializationUsecaseImpl
import com.melvero.mca.go.login.usecases.LoginUsecaseImpl
import com.melvero.mca.go.login.usecases.RecoverPasswordUsecaseImpl
import com.melvero.mca.go.usecases.ManageInitialization
import java.lang.ref.WeakReference

/**
 * Builds the login view model over its use cases; landing tells whether the landing pages were
 * preloaded.
 */
class LoginViewModelFactory(private val context: Context, private val landing: Boolean) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // One ManageInitialization is shared by the login and initialization use cases.
        val manage = ManageInitialization(context)
        return LoginViewModel(RecoverPasswordUsecaseImpl(WeakReference(context)),
                LoginUsecaseImpl(WeakReference(context), manage),
                InitializationUsecaseImpl(WeakReference(context), manage),
                InAppRegisterUseCaseImpl(WeakReference(context)), landing) as T
    }
}
