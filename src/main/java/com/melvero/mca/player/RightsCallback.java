/*
 * Turns the DRM agent's asynchronous rights answer into a single yes or no for the player's event
 * listener. The listener is read through the player's weak reference when the answer arrives.
 */
package com.melvero.mca.player;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback;

/**
 * The answer of the licence server to TelviNexPlayer.acquireRights: playback may go on only with
 * valid rights.
 */
class RightsCallback implements AcquireRightsAsyncCallback {

	private final TelviNexPlayer player;

	RightsCallback(final TelviNexPlayer player) {
		this.player = player;
	}

	@Override
	public void acquireRightsCompleted(final AcquireRightsAsyncResult result) {
		// Both conditions must hold: a successful call with any status other than VALID reports
		// false, and so does an error with a VALID status.
		final boolean rightsOk = result.mCustodianError == CustodianError.SUCCESS && result.mRightsStatus == RightsStatus.VALID;
		// The listener may be unset or collected by the time the answer arrives; the result is
		// then dropped.
		if (player.eventListener != null && player.eventListener.get() != null) {
			player.eventListener.get().onRightsResult(rightsOk);
		}
	}
}
