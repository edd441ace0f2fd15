/*
 * Receives the default pin lookup and hands each returned pin to the login activity by type, as
 * the parental or purchase control pin. A lookup error marks autologin as an unknown error, and a
 * network error shows the player's network error dialog.
 */
package com.melvero.mca.go.login.oidc.activities

import com.melvero.mca.go.common.usecases.pin.GetDefaultPinNumberListener
import com.melvero.mca.go.login.activities.hybridge.AutologinStatus
import com.melvero.mca.go.player.dialogs.PlayerDialogs
import com.melvero.mca.gvpclient.model.DefaultOBPinNumber
import com.melvero.mca.gvpclient.model.type.PinType

/**
 * Listener for the default pin numbers
 */
class DefaultPinListener(activity: LoginOidcActivity) : GetDefaultPinNumberListener {
    private val activity: LoginOidcActivity

    /**
     * Constructor
     *
     * @param activity
     */
    init {
        this.activity = activity
    }

    override fun onSuccess(defaultPinNumbers: List<DefaultOBPinNumber>) {
        if (!defaultPinNumbers.isNullOrEmpty()) {
            for (defaultPinNumber in defaultPinNumbers) {
                // Any other pin type only hides progress; an empty list changes nothing, so
                // progress is left as it was.
                when (defaultPinNumber.getPinType()) {
                    PinType.PARENTALCONTROL -> activity.setParentalControlPin(defaultPinNumber.defaultValue)
                    PinType.PURCHASECONTROL -> activity.setPurchaseControlPin(defaultPinNumber.defaultValue)
                    else -> activity.hideProgress()
                }
            }
        }
    }

    override fun onError() {
        activity.setAutologinStatus(AutologinStatus.ERROR_UNKNOWN)
    }

    override fun onNetworkError() {
        PlayerDialogs.showNetworkError(activity)
    }
}
