// Stand-in for the DRM agent's (com.obmelia) Custodian entry point.
package com.obmelia.drm.agent.downloadable.custodian.android;

public final class Custodian {

    public static CustodianDownloadManager createCustodianDownloadManagerInstance() {
        return new CustodianDownloadManager();
    }
}
