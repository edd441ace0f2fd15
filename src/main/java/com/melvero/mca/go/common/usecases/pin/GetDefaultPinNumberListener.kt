package com.melvero.mca.go.common.usecases.pin

import com.melvero.mca.gvpclient.model.DefaultOBPinNumber

/**
 * Told of the default PINs, or of why they could not be had.
 */
interface GetDefaultPinNumberListener {
    fun onSuccess(defaultPinNumbers: List<DefaultOBPinNumber>)

    fun onError()

    fun onNetworkError()
}
