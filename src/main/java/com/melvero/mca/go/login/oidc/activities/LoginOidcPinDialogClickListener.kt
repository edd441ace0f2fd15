/*
 * Shows the pin dialog on any click, through the pin dialog holder and the activity's support
 * fragment manager; the clicked view itself is not used.
 */
package com.melvero.mca.go.login.oidc.activities

import android.view.View
import com.melvero.mca.go.login.dialogs.PinDialogHolder

/**
 * Click listener that shows the pin dialog
 */
class LoginOidcPinDialogClickListener constructor(activity: LoginOidcActivity) : View.OnClickListener {

    private val activity: LoginOidcActivity

    /**
     * Constructor
     *
     * @param activity
     */
    init {
        this.activity = activity
    }

    override fun onClick(v: View) {
        PinDialogHolder.show(activity.getSupportFragmentManager())
    }
}
