package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import com.melvero.mca.go.common.usecases.UseCase

/**
 * Signs in with a user name and password; the outcome arrives through loginState.
 */
interface LoginUsecase : UseCase {
    val loginState: LiveData<LoginUsecaseState>

    operator fun invoke(username: String, password: String)
}
