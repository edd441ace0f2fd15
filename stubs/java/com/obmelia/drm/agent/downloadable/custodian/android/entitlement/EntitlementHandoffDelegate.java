// Stand-in for the DRM agent's (com.obmelia) EntitlementHandoffDelegate (the app only passes it on).
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

public interface EntitlementHandoffDelegate { }
