package com.melvero.mca.go.home.dialogs

import android.support.v4.app.DialogFragment

/**
 * The dialog where the user changes country; who shows it is told through its listener.
 */
class ChangeCountryDialogFragment : DialogFragment() {

    interface ChangeCountryDialogListener {
        fun onChangeCountry()
    }
}
