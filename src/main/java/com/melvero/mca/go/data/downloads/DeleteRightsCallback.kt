/*
 * Turns the DRM custodian's delete-rights completion into one of two plain callbacks, chosen by
 * the custodian error in the result.
 */
package com.melvero.mca.go.data.downloads

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback

class DeleteRightsCallback(private val onSuccess:() -> Unit, private val onFailure:() -> Unit): DeleteRightsAsyncCallback {
    override fun deleteRightsCompleted(resultDelete: DeleteRightsAsyncCallback.DeleteRightsAsyncResult) {
        val message = "[onRemoveLicense] deleteRightsAsync ${resultDelete.mCustodianError} " +
                "successfully: ${resultDelete.mCustodianError == CustodianError.SUCCESS}"

        // Only CustodianError.SUCCESS runs onSuccess; every other error code runs onFailure, so
        // exactly one callback fires per completion.
        if(resultDelete.mCustodianError == CustodianError.SUCCESS) onSuccess() else onFailure()
    }
}
