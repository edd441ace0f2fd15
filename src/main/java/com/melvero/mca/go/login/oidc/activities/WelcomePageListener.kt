/*
 * Decides from the fetched user whether the login activity shows the first-use welcome flow or the
 * landing page; progress is hidden in every case.
 */
package com.melvero.mca.go.login.oidc.activities

import com.melvero.mca.go.user.listeners.UserListener
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.type.PinType
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

/**
 * Welcome page listener
 */
class WelcomePageListener constructor(activity: LoginOidcActivity) : UserListener {

    private val activity: LoginOidcActivity

    /**
     * Public constructor
     */
    init {
        this.activity = activity
    }

    override fun onGetUserFailure(exception: GVPClientException?) {
        activity.hideProgress()
        activity.showLanding()
    }

    override fun onGetUserSuccess(currentUser: User?) {
        activity.hideProgress()
        // A null user, or one not on first use for parental control, ends on the landing page;
        // otherwise the pin dialog, first-use flag update, welcome page and named greeting follow
        // in that order.
        if (currentUser != null && currentUser.isFirstUse(PinType.PARENTALCONTROL)) {
            activity.showPinDialog()
            activity.setUserFirstUseToFalse()
            activity.showWelcomePage()
            activity.showWelcomeMessage(currentUser.firstName)
        } else {
            activity.showLanding()
        }
    }
}
