/*
 * Runs the parental PIN check before playback and reports the outcome to a PinCallback. A caller
 * such as UserPinListener starts either the first-use dialog or the PIN dialog. A PIN of valid
 * format leads to a trusted-device sign-in, then a PIN request on that session. An explicit true
 * result calls onPinSuccess, while a failed or non-true result bumps parentalPinAttempts and shows
 * the dialog again, so the loop ends on success, on cancel, or on a sign-in error. Both the
 * listener and the context are dropped by onClear.
 */
package com.melvero.mca.go.common.usecases.pin

import android.content.Context
import com.melvero.mca.go.analytics.events.BrowseEvent
import com.melvero.mca.go.analytics.types.PlayerErrorEventType
import com.melvero.mca.go.common.usecases.UseCase
import com.melvero.mca.go.eventbus.dispatchers.AlertHelper
import com.melvero.mca.go.player.settings.PlayerSettings
import com.melvero.mca.go.player.utils.PinEntryListener
import com.melvero.mca.go.player.dialogs.PlayerDialogs
import com.melvero.mca.go.player.utils.ResumeListener
import com.melvero.mca.go.utils.parental.parentalPinIsValid
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionCallback
import com.melvero.mca.gvpclient.request.Callback
import com.melvero.mca.gvpclient.model.type.EventType
import com.melvero.mca.gvpclient.model.type.PinType
import com.melvero.mca.gvpclient.request.calls.pin.PinRequest
import com.melvero.mca.gvpclient.throwables.exceptions.ApiException
import java.lang.ref.WeakReference

class CheckPinUseCase (val context: WeakReference<Context>, var mListener: PinCallback?) : UseCase {

    companion object {
        private val TAG = CheckPinUseCase::class.java.simpleName
    }

    /**
     * Counts wrong answers from the server, not badly formatted entries; it is passed to each PIN
     * dialog and is never reset in this class.
     */
    var parentalPinAttempts: Int = 0

    /**
     * After this, context.get() returns null and no success is reported, since every report goes
     * through mListener?.
     */
    override fun onClear() {
        mListener = null
        context.clear()
    }

    fun addEvent(event: BrowseEvent) {
        addEventWithEmptyExtra(event)
    }

    private fun addEventWithEmptyExtra(event: BrowseEvent) {
        logEvent(event, "")
    }

    /**
     * Used on cancel: playback is stopped before the end event is logged, so cancelling a PIN
     * dialog means no playback.
     */
    fun stopPlaybackAndAddEvent(event: BrowseEvent) {
        AlertHelper.stopPlayback()
        addEventWithEmptyExtra(event)
    }

    private fun logEvent(event: EventType, extra: String) {
        val extraMsg = event.toString() + " " + extra + " " + null
    }

    /**
     * The code is logged as hex, e.g. 255 becomes ff.
     */
    fun addEventCode(event: EventType, code: Int) {
        logEvent(event, Integer.toHexString(code))
    }

    /**
     * Accepting the first-use dialog marks the PIN as configured in PlayerSettings, so a later
     * check takes the normal PIN path, and lets playback go on without asking for a PIN.
     */
    fun onD2PCheckParentalPermissionFirstTime() {
        PlayerDialogs.showParentalPinNeverConfiguredDialog(context.get(), object : ResumeListener {
            override fun onClickPositiveFirstUseParentalPinDialog() {
                PlayerSettings.setParentalPinConfigured(context.get(), true)
                mListener?.onPinSuccess()
                addEvent(BrowseEvent.DIALOG_PIN_END)
            }

            override fun onCancelParentalPinNeverConfiguredDialog() {
                stopPlaybackAndAddEvent(BrowseEvent.DIALOG_PIN_END)
            }
        })
    }

    fun onD2PCheckParentalPermission() {
        PlayerDialogs.showParentalPinDialog(context.get(), parentalPinAttempts, object : PinEntryListener {
            override fun onClickPositiveParentalPinDialog(pinValue: String) {
                // A PIN of bad format shows the dialog again at once, with no server call and no
                // attempt counted.
                if (pinValue.parentalPinIsValid()) {
                    playOnPinChecked(pinValue)
                } else {
                    onD2PCheckParentalPermission()
                }
            }

            override fun onCancelParentalPinDialog() {
                stopPlaybackAndAddEvent(BrowseEvent.DIALOG_PIN_END)
            }
        })
    }

    fun playOnPinChecked(pinValue: String) {
        // A trusted-device session is got for each check; if it fails, only the error code is
        // logged, no dialog is shown again and mListener hears nothing.
        GVPClient.signInTrustedDevice(context.get(), object : SessionCallback {
            override fun onSessionReady(session: GvpSession) {
                checkPin(session, pinValue)
            }

            override fun onSessionError(exception: ApiException) {
                addEventCode(PlayerErrorEventType.PLAYER_ERROR_GVP, exception.code)
            }
        })
    }

    fun checkPin(session: GvpSession, pinValue: String) {
        val request = PinRequest(session, PinType.PARENTALCONTROL, pinValue)
        val cacheKey = request.cacheKey
        GVPClient.executeWithListener(request, object : Callback<Boolean>() {
            override fun onGvpRequestFailure(apiException: ApiException) {
                // A request failure counts as a wrong PIN and is logged with its error code as
                // well as the end event.
                parentalPinAttempts++
                addEventCode(PlayerErrorEventType.PLAYER_ERROR_GVP, apiException.code)
                addEvent(BrowseEvent.DIALOG_PIN_END)
                // Wrong pin: ask again
                onD2PCheckParentalPermission()
            }

            override fun onGvpRequestSuccess(setupPin: Boolean?) {
                // Only an explicit true counts as right; a false or missing result asks again.
                if (setupPin != true) {
                    parentalPinAttempts++
                    addEvent(BrowseEvent.DIALOG_PIN_END)
                    // Wrong pin: ask again
                    onD2PCheckParentalPermission()
                    return
                }
                mListener?.onPinSuccess()
                addEvent(BrowseEvent.DIALOG_PIN_END)
            }
        })
    }

}
