// Stand-in for the DRM agent's (com.obmelia) NotificationDelegate: told when a rights operation or a decryption ends.
package com.obmelia.drm.agent.downloadable.custodian.android.notifications;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

public interface NotificationDelegate {
    void finishedAcquireRightsOperation(CustodianError error);

    void finishedMediaDecryption(CustodianError error);
}
