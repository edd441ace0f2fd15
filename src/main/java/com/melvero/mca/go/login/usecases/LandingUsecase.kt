/*
 * Contract for the landing step: invoke starts it, and its outcome arrives as LiveData.
 */
package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import com.melvero.mca.go.common.usecases.UseCase

interface LandingUsecase : UseCase {
    val landingState: LiveData<LandingUsecaseState>
    
    operator fun invoke()
}
