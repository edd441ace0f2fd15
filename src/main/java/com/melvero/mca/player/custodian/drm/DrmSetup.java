package com.melvero.mca.player.custodian.drm;

import android.content.Context;

import java.io.File;

/**
 * Prepares the folder where the DRM agent keeps its device files (.vodrm, under the app's files).
 */
public final class DrmSetup {

	public static void init(final Context context) {
		new File(context.getFilesDir(), ".vodrm").mkdirs();
	}
}
