// Stand-in for the DRM agent's (com.obmelia) CustodianError.
package com.obmelia.drm.agent.downloadable.custodian.android;

public enum CustodianError { SUCCESS, INVALID_STATE, LICENSE_REFUSED }
