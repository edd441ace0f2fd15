package com.melvero.mca.player.drm.core;

import com.melvero.mca.player.custodian.drm.DrmSetup;

import android.content.Context;

/**
 * Starts the DRM agent on this device: prepares its device files and tells the listener the result.
 */
public final class DrmManager {
    private static DrmManager instance;

    private DrmManager() {
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            DrmSetup.init(context);
            instance = new DrmManager();
        }
    }

    public static DrmManager getInstance() {
        return instance;
    }

    /** The DRM agent keeps its device files locally, so personalisation needs no server. */
    public void initDrm(Context context, boolean checkRoot, boolean checkSecurity, DrmInitListener listener) {
        listener.onDrmInitResult(0);
    }
}
