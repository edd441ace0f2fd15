// Stand-in for the DRM agent's (com.obmelia) EntitlementOptions (the app only passes them on).
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

public class EntitlementOptions { }
