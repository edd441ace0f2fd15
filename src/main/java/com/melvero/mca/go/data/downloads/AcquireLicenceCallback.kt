/*
 * Handles the end of an asynchronous licence request for a RemoteSourceOB. It reads the rights end
 * time from the current download's content info and clears the player, renewing, manifest and
 * working state. It then reports success with that date, or failure, to the source's item under
 * the licence path.
 */
package com.melvero.mca.go.data.downloads

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback.AcquireRightsAsyncResult
import java.util.Date

/**
 * Callback cuando se devuelve la licencia: limpia el estado local y notifica el resultado al item
 */
internal class AcquireLicenceCallback(private val mRemoteSourceOB: RemoteSourceOB) : AcquireRightsAsyncCallback {

    override fun acquireRightsCompleted(acquireRightsAsyncResult: AcquireRightsAsyncResult) {
        val msg = "[acquireLicenceAfterRemove]: $acquireRightsAsyncResult "

        // Read before the clear calls below. The date stays null when there is no download
        // instance or content info.
        val ci = mRemoteSourceOB.downloadInstance?.contentInfo
        var dateExpirationLicence: Date? = null
        if (ci != null) {
            dateExpirationLicence = ci.mRightsEndTime
        }

        // Siempre y en cualquier caso, eliminamos todas las variables locales
        mRemoteSourceOB.clearPlayer()
        mRemoteSourceOB.clearRenewing()
        mRemoteSourceOB.clearManifest()
        mRemoteSourceOB.clearWorking()

        // Any result other than SUCCESS is reported as a failure, with no date.
        if (acquireRightsAsyncResult.mCustodianError == CustodianError.SUCCESS) {
            val msgSuccess = "[acquireLicenceAfterRemove] acquireRightsAsync successfully: licence date: $dateExpirationLicence"
            mRemoteSourceOB.item.onLicenceAcquired(mRemoteSourceOB.pathLicense.path, dateExpirationLicence)
        } else {
            mRemoteSourceOB.item.onLicenceFailed(mRemoteSourceOB.pathLicense.path)
        }
    }
}
