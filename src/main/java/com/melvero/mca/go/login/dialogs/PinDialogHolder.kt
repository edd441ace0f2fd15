/*
 * Shows an alert with the parental and purchase PINs held by LoginOidcActivity, and one OK button
 * that only closes it. It must be hosted by a LoginOidcActivity, since onCreateDialog casts its
 * host. show adds it under the "pin_dialog" tag.
 */
package com.melvero.mca.go.login.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import com.melvero.mca.go.login.oidc.activities.LoginOidcActivity
import mx.movistar.go.R

/**
 * Tells a new user the PINs the account starts with, as the OIDC sign-in screen got them.
 */
class PinDialogHolder : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Any other host activity throws a ClassCastException here.
        val screen = activity as LoginOidcActivity
        return AlertDialog.Builder(screen)
                .setTitle(R.string.login_oidc_pin_dialog_title)
                .setMessage(getString(R.string.login_oidc_pin_dialog_message, screen.parentalPin ?: "", screen.purchasePin ?: ""))
                .setPositiveButton(R.string.dialog_button_ok, null)
                .create()
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            PinDialogHolder().show(fragmentManager, "pin_dialog")
        }
    }
}
