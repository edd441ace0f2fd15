package com.melvero.mca.media.player.support;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;

/**
 * Receives the DRM agent's notifications; the outcomes themselves reach the rights callbacks, so
 * nothing is done here.
 */
public class PlayerNotificationDelegate implements NotificationDelegate {

	@Override
	public void finishedAcquireRightsOperation(final CustodianError eventInfo) {
	}

	@Override
	public void finishedMediaDecryption(final CustodianError eventInfo) {
	}
}
