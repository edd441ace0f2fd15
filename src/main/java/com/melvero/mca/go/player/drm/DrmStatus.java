package com.melvero.mca.go.player.drm;

/**
 * What the DRM check found on this device: not checked yet, fit for playback, not personalised,
 * rooted or otherwise insecure.
 */
public enum DrmStatus {
    UNTESTED, SAFE, PERSONALISATION, ROOTED, INSECURE
}
