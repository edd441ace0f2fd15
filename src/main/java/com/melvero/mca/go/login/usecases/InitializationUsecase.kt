package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import com.melvero.mca.go.common.usecases.UseCase

/**
 * Entry point to initialize the app with a session.
 */
interface InitializationUsecase : UseCase {

    /**
     * Get initialization live data
     */
    val initializationState: LiveData<InitializationUsecaseState>

    /**
     * Execute the use case
     */
    operator fun invoke()
}
