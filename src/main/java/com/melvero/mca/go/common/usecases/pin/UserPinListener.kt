/*
 * Decides, once the user is loaded, whether playback needs the parental PIN, and routes the case
 * to CheckPinUseCase.
 */
package com.melvero.mca.go.common.usecases.pin

import com.melvero.mca.go.analytics.types.PlayerErrorEventType
import com.melvero.mca.go.user.listeners.UserListener
import com.melvero.mca.go.player.settings.PlayerSettings
import com.melvero.mca.gvpclient.model.AgeRating
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.type.PinType
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

class UserPinListener constructor (private val useCase: CheckPinUseCase, private val rating: AgeRating?): UserListener {

    override fun onGetUserSuccess(user: User) {
        // A PIN is needed only for a known, non-zero rating at or above the user's minimum; e.g.
        // with a minimum of 16, age 18 asks, while age 12 or 0 goes straight to onPinSuccess.
        if (rating != null && rating.age != 0 && rating.age >= user.minimumAgeRating) {
            // The first-use dialog shows only if the user is at first use and the PIN is not yet
            // marked configured locally.
            if (user.isFirstUse(PinType.PARENTALCONTROL) && !PlayerSettings.hasParentalPinConfigured(useCase.context.get())) {
                useCase.onD2PCheckParentalPermissionFirstTime()
            } else {
                useCase.onD2PCheckParentalPermission()
            }
        } else {
            useCase.mListener?.onPinSuccess()
        }
    }

    override fun onGetUserFailure(exception: GVPClientException) {
        // A failed user lookup only logs the code; no callback fires.
        useCase.addEventCode(PlayerErrorEventType.PLAYER_ERROR_GVP, exception.errorCode)
    }

}
