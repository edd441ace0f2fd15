/*
 * The two outcomes the landing step reports, neither carrying any data.
 */
package com.melvero.mca.go.login.usecases

sealed class LandingUsecaseState {
    object LANDING_UC_STATE_SUCCESS : LandingUsecaseState()
    object LANDING_UC_STATE_ERROR : LandingUsecaseState()
}
