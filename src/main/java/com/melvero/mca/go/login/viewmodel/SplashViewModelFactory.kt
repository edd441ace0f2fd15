/*
 * Creates a SplashViewModel over a new initialization use case with its own ManageInitialization
 * and a landing use case.
 */
package com.melvero.mca.go.login.viewmodel

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import com.melvero.mca.go.login.usecases.InitializationUsecaseImpl
import com.melvero.mca.go.login.usecases.LandingUsecaseImpl
import com.melvero.mca.go.usecases.ManageInitialization
import java.lang.ref.WeakReference

/**
 * Builds the splash view model over its two use cases.
 */
class SplashViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * The screen width in pixels is read once, when the view model is created.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SplashViewModel(InitializationUsecaseImpl(WeakReference(context), ManageInitialization(context)),
                    LandingUsecaseImpl(context.resources.displayMetrics.widthPixels)) as T
}
