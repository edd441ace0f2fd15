/*
 * Clears the spotlight URL and replaces the instance settings with a new default one, whose flags
 * are false and URL null, rather than null.
 */
package com.melvero.mca.gvpclient.cache;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.utils.ImageUrlHelper;

/**
 * Forgets the static settings received from the server.
 */
public final class StateReset {

	private StateReset() {
	}

	public static void reset() {
		ImageUrlHelper.setSpotlightUrl(null);
		GvpConfiguration.setInstanceSettings(new InstanceSettings());
	}
}
