package com.melvero.mca.media.model.type;

/**
 * DRM systems of the protected streams.
 */
public enum DrmType {
	WIDEVINE
}
