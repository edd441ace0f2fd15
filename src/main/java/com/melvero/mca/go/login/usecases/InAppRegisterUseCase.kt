/*
 * Contract for an in-app registration step: invoke starts it, and its state arrives as LiveData.
 */
package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import com.melvero.mca.go.common.usecases.UseCase

interface InAppRegisterUseCase : UseCase {
    val inAppRegisterState: LiveData<InAppRegisterUseCaseState>

    operator fun invoke()
}
