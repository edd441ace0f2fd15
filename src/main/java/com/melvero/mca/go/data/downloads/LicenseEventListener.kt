/*
 * Receives rights-acquisition and media-decryption completion events from the player notification
 * delegate and formats each custodian result into a text line.
 */
package com.melvero.mca.go.data.downloads

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError
import com.melvero.mca.media.player.support.PlayerNotificationDelegate

class LicenseEventListener: PlayerNotificationDelegate() {
    /**
     * Each override only builds a local string from the CustodianError; it changes no state.
     */
    override fun finishedAcquireRightsOperation(eventInfo: CustodianError) {
        val message = "[finishedAcquireRightsOperation] Acquired rights operation finished event: " + eventInfo
    }

    override fun finishedMediaDecryption(eventInfo: CustodianError) {
        val message = "[finishedMediaDecryption] Media decryption finished event: " + eventInfo
    }
}
