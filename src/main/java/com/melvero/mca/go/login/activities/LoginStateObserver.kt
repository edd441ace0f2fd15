package com.melvero.mca.go.login.activities

import android.arch.lifecycle.Observer
import com.melvero.mca.go.login.viewmodel.LoginState

/**
 * Hands each non-null login state to the screen.
 */
internal class LoginStateObserver(private val activity: LoginActivity) : Observer<LoginState> {
    override fun onChanged(state: LoginState?) {
        state?.let { LoginActivity.handleState(activity, it) }
    }
}
