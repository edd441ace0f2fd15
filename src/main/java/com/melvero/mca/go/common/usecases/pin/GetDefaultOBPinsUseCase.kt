/*
 * Fetches the default parental-control and purchase-control pins through an anonymous session and
 * reports them to the listener. invoke first checks the network and then signs in anonymously. On
 * success it chains two pin requests, and each request's callback starts the next step whether
 * that request succeeded or failed. So the purchase request is sent only after the parental one
 * finishes, and onSuccess fires once with whatever pins arrived. onClear drops the listener, after
 * which pending callbacks still run but report to no one.
 */
package com.melvero.mca.go.common.usecases.pin

import android.content.Context
import com.melvero.mca.go.analytics.events.BrowseEvent
import com.melvero.mca.go.common.usecases.UseCase
import com.melvero.mca.go.common.utils.NetworkUtils
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GVPSession
import com.melvero.mca.gvpclient.GVPSessionListener
import com.melvero.mca.gvpclient.model.DefaultOBPinNumber
import com.melvero.mca.gvpclient.model.type.EventType
import com.melvero.mca.gvpclient.model.type.PinType
import com.melvero.mca.gvpclient.request.GVPRequestListener
import com.melvero.mca.gvpclient.request.gvp.pin.DefaultPinRequest
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException
import java.lang.ref.WeakReference

class GetDefaultOBPinsUseCase(private val contextRef: WeakReference<Context>, private var listener: GetDefaultPinNumberListener?) : UseCase {

    /**
     * Filled by both requests and never emptied here, so calling invoke again appends to the pins
     * of the earlier run.
     */
    private var pinNumbers: MutableList<DefaultOBPinNumber> = mutableListOf()
    private var sessionListener: GVPSessionListener? = null

    operator fun invoke() {
        getDefaultOBPins()
    }

    private fun getDefaultOBPins() {
        if (NetworkUtils.isNetworkAvailable(contextRef.get())) {
            // The anonymous object is stored in sessionListener through also before
            // signInAsAnonymous receives it.
            GVPClient.signInAsAnonymous(contextRef.get(), object : GVPSessionListener {
                override fun onSessionRequestSuccess(session: GVPSession) {
                    getParentalControlPin(session)
                }

                override fun onSessionRequestFailure(exception: GVPClientException) {
                    listener?.onError()
                    addEvent(BrowseEvent.PLAYER_ERROR_GVP, exception.errorCode, "getGVPSession: ${exception.message}")
                }
            }.also { sessionListener = it })
        } else {
            listener?.onNetworkError()
            addEvent(BrowseEvent.PLAYER_ERROR_NETWORK)
        }
    }

    override fun onClear() {
        listener = null
        contextRef.clear()
    }

    /**
     *  Methods for get Pins
     *
     */

    private fun getPin(session: GVPSession, pinType: PinType, block: () -> Unit) {

        GVPClient.executeWithListener(DefaultPinRequest(session, pinType), object : GVPRequestListener<DefaultOBPinNumber>() {
            override fun onGvpRequestSuccess(result: DefaultOBPinNumber?) {
                // A null result adds nothing, and a failure only logs before calling block. A
                // missing pin therefore shortens the list, which may end up empty, without
                // stopping the chain.
                result?.let { pinNumbers.add(it) }
                block()
            }

            override fun onGvpRequestFailure(exception: GVPClientException) {
                addEvent(BrowseEvent.PLAYER_ERROR_GVP, exception.errorCode, "${pinType.name}: ${exception.message}")
                block()
            }
        })
    }


    private fun getParentalControlPin(session: GVPSession) {
        getPin(session, PinType.PARENTALCONTROL) {
            getPurchaseControlPin(session)
        }
    }

    private fun getPurchaseControlPin(session: GVPSession) {
        getPin(session, PinType.PURCHASECONTROL) {
            listener?.onSuccess(pinNumbers)
        }
    }

    /**
     *  Methods for analytics
     *
     */

    private fun addEvent(type: EventType, errorCode: Int? = null, message: String = "") {
        // With errorCode 401 and message "x", details becomes ", 401, x" and follows the event
        // type's text.
        var details = ""
        errorCode?.let { details += ", $it" }
        details += if (message.isNotEmpty()) ", $message" else ""
        val msg = type.toString() + details
    }

    companion object {
        private val TAG = GetDefaultOBPinsUseCase::class.java.simpleName
    }
}
