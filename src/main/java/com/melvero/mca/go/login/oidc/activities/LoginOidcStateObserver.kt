/*
 * Forwards each change of the observed login state to the activity's state handler, null values
 * included, so all state handling stays in the activity.
 */
package com.melvero.mca.go.login.oidc.activities

import android.arch.lifecycle.Observer
import com.melvero.mca.go.login.oidc.viewmodel.LoginOidcState

/**
 * Observer implementation
 */
class LoginOidcStateObserver constructor(activity: LoginOidcActivity) : Observer<LoginOidcState?> {

    private val activity: LoginOidcActivity

    /**
     * Constructor
     *
     * @param activity
     */
    init {
        this.activity = activity
    }

    override fun onChanged(currentState: LoginOidcState?) {
        activity.handleState(currentState)
    }
}
