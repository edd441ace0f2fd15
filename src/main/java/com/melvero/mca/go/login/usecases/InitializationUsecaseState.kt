package com.melvero.mca.go.login.usecases

/**
 * Abstract class for initialization state
 */
sealed class InitializationUsecaseState {

    /**
     * Initialization success state
     */
    class INITIALIZATION_UC_STATE_SUCCESS constructor(val isPanicMode: Boolean) : InitializationUsecaseState()
}
