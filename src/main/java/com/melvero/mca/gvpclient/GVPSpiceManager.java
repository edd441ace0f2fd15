package com.melvero.mca.gvpclient;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;

/**
 * The client's spice manager, bound to the given spice service.
 */
final class GVPSpiceManager extends SpiceManager {

	GVPSpiceManager(GVPClient client, Class<? extends SpiceService> spiceServiceClass) {
		super(spiceServiceClass);
	}
}
