// Stand-in for the DRM agent's (com.obmelia) CustodianDownloadManager: the SDK's streaming downloader with the rights
// of the downloaded content, held by a CustodianContextDelegate (whose licence server always refuses).
package com.obmelia.drm.agent.downloadable.custodian.android;

import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.CustodianContextDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloader;

import java.io.File;
import java.util.concurrent.Future;

public class CustodianDownloadManager extends VOOSMPStreamingDownloader {

    private final CustodianContextDelegate rights = new CustodianContextDelegate();

    public void setNotificationDelegate(NotificationDelegate delegate) {
        rights.setNotificationDelegate(delegate);
    }

    public ContentInfo getContentInfo() {
        if (manifestText != null) rights.setDrmLicenseInfo(protectedContent ? 1 : 0, 0, drmInfo, 0);
        return rights.getContentInfo();
    }

    public Future<AcquireRightsAsyncCallback.AcquireRightsAsyncResult> acquireRightsAsync(AcquireRightsAsyncCallback callback) {
        return rights.acquireRightsAsync(callback);
    }

    public Future<DeleteRightsAsyncCallback.DeleteRightsAsyncResult> deleteRightsAsync(DeleteRightsAsyncCallback callback) {
        return rights.deleteRightsAsync(callback);
    }

    /** Deletes a downloaded manifest and the track files it names. */
    public VO_OSMP_RETURN_CODE deleteContent(String manifestPath) {
        try {
            readManifest(manifestPath);
            for (Track track : all()) {
                if (track.baseUrl != null) new File(resolve(track.baseUrl)).delete();
            }
        } catch (Exception e) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_SOURCE;
        }
        return new File(manifestPath).delete() ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_SOURCE;
    }
}
