/*
 * Builds the DRM agent's player, wrapping it around a new context delegate.
 */
package com.melvero.mca.player;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.CustodianContextDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.CustodianPlayerImpl;

/**
 * Builds the DRM-locked player.
 */
public final class PlayerFactory {

	/**
	 * Nothing is cached: each call returns a separate player with its own delegate, which the
	 * caller must configure.
	 */
	public static CustodianPlayer createPlayer() {
		return new CustodianPlayerImpl(new CustodianContextDelegate());
	}
}
