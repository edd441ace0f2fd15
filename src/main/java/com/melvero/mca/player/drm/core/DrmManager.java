package com.melvero.mca.player.drm.core;

import com.melvero.mca.player.custodian.drm.DrmSetup;

import android.content.Context;

/**
 * Stand-in for the DRM agent's start-up and its device checks (root, security), which can't be had
 * here: it prepares the agent's device files, and initDrm tells the listener 0 (started) without
 * asking anything.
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

    /** Answers 0 at once: no start-up, root or security check runs. */
    public void initDrm(Context context, boolean checkRoot, boolean checkSecurity, DrmInitListener listener) {
        listener.onDrmInitResult(0);
    }
}
