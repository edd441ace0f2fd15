package com.melvero.mca.player.drm.core;

/**
 * Told the result of the DRM start-up: 0 ready, -1000 rooted device, -1001 insecure device, any
 * other code a failed personalisation.
 */
public interface DrmInitListener {
    void onDrmInitResult(int code);
}
