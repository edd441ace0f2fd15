/*
 * Contract for OIDC login: invoke starts it, and its outcome arrives as LiveData.
 */
package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import com.melvero.mca.go.common.usecases.UseCase

interface LoginOidcUseCase : UseCase {
    val loginOidcState: LiveData<LoginOidcUseCaseState>

    operator fun invoke()
}
