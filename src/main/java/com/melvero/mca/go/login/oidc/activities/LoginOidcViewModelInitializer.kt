/*
 * Supplies the activity's view model when invoked. The application's login component feeds a
 * factory, and ViewModelProviders scoped to the activity returns the model, reusing any instance
 * already retained for that activity.
 */
package com.melvero.mca.go.login.oidc.activities

import android.arch.lifecycle.ViewModelProviders
import com.melvero.mca.go.login.oidc.viewmodel.LoginOidcViewModel
import com.melvero.mca.go.login.oidc.viewmodel.LoginOidcViewModelFactory
import com.melvero.mca.go.utils.getPayTVApplication

/**
 * Builds the activity's [LoginOidcViewModel] through a factory over the application's login component.
 */
internal class LoginOidcViewModelInitializer(
        private val activity: LoginOidcActivity
) : () -> LoginOidcViewModel {
    /**
     * A null login component throws ClassCastException instead of reaching the factory.
     */
    override fun invoke() =
            (activity.getPayTVApplication().loginComponent ?: throw ClassCastException("Application must extends PayTVApplication"))
                    .let { LoginOidcViewModelFactory(it) }
                    .let { ViewModelProviders.of(activity, it).get(LoginOidcViewModel::class.java) }
}
