/*
 * Treats reloading and navigating to home or panic mode as loading states; every other login state
 * is not.
 */
package com.melvero.mca.go.login.viewmodel

fun LoginState.isLoadingState(): Boolean = when {
    this == LoginStateReloading -> true
    this == LoginStateGoToHome -> true
    this == LoginStateGoToPanicMode -> true
    else -> false
}
