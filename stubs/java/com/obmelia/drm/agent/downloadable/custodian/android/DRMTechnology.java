// Stand-in for the DRM agent's (com.obmelia) DRMTechnology.
package com.obmelia.drm.agent.downloadable.custodian.android;

public enum DRMTechnology { WIDEVINE }
