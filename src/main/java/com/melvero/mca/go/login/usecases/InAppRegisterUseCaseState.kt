package com.melvero.mca.go.login.usecases

/**
 * Class to reflect use case state.
 */
sealed class InAppRegisterUseCaseState
