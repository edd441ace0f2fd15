package com.melvero.mca.go.login.usecases

import android.content.Context
import com.melvero.mca.go.common.usecases.UseCase
import mx.movistar.go.R
import java.lang.ref.WeakReference

/**
 * The sign-in use cases of the application, made once and cleared together
 * (PayTVApplication.clearLoginComponent). Only the sign-in one has work in this app; the others
 * hold nothing to clear.
 */
class LoginComponent(context: Context) {
    val loginUseCase: LoginOidcUseCase = LoginOidcUseCaseImpl(WeakReference(context), context.getString(R.string.generic_error_message))
    val logoutUseCase: UseCase = NoState
    val profileUseCase: UseCase = NoState
    val devicesUseCase: UseCase = NoState
    val tokenUseCase: UseCase = NoState
    val accountUseCase: UseCase = NoState
    val subscriptionUseCase: UseCase = NoState

    private object NoState : UseCase {
        override fun onClear() {}
    }
}
