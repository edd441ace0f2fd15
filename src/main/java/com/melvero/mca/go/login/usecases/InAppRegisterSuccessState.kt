package com.melvero.mca.go.login.usecases

import com.melvero.mca.go.login.activities.LoginInAppWebOperation

/**
 * Class to reflect use case success state.
 */
class InAppRegisterSuccessState(val operation: LoginInAppWebOperation, val url: String) : InAppRegisterUseCaseState()
