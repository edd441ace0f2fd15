// Stand-in for the DRM agent's (com.obmelia) CustodianPlayer: a player (the SDK's calls) with DRM rights handling.
package com.obmelia.drm.agent.downloadable.custodian.android;

import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;
import com.telvinex.OSMPPlayer.VOCommonPlayer;

import java.util.List;
import java.util.concurrent.Future;

public interface CustodianPlayer extends VOCommonPlayer {

    void setNotificationDelegate(NotificationDelegate delegate);

    List<DRMTechnology> setDRMTechnologyPreference(List<DRMTechnology> preference);

    ContentInfo getContentInfo();

    Future<AcquireRightsAsyncCallback.AcquireRightsAsyncResult> acquireRightsAsync(AcquireRightsAsyncCallback callback);

    void addEntitlementHandoffDelegate(EntitlementHandoffDelegate delegate);

    void setEntitlementOptions(EntitlementOptions options);
}
