// Stand-in for the DRM agent's (com.obmelia) RightsStatus.
package com.obmelia.drm.agent.downloadable.custodian.android;

public enum RightsStatus { VALID, EXPIRED, NOT_ACQUIRED }
