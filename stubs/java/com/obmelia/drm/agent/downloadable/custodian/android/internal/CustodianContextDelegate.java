// Stand-in for the DRM agent's (com.obmelia) CustodianContextDelegate, which CustodianPlayerImpl (in src/main/java) and the
// download manager hand their DRM work to. It serialises the player's calls and keeps the rights of the open content:
// clear content (the player reports no DRM information) needs none; protected content has none, as this stand-in's
// licence server always refuses. Rights deletion succeeds (there is nothing held to delete). Results reach the
// callbacks on the main looper.
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayerImpl.VOCommonPlayerImpl;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.ReentrantLock;

public class CustodianContextDelegate {

    private final ReentrantLock lock = new ReentrantLock();
    private final Handler main = new Handler(Looper.getMainLooper());
    private NotificationDelegate notificationDelegate;
    /** Whether the open content is known to be clear. */
    private volatile boolean clear;

    public void setCustodianComponent(VOCommonPlayerImpl player) { }

    public void lock() { lock.lock(); }

    public void unlock() { lock.unlock(); }

    /** A new source: its protection is not known until the player reports it. */
    public void open() { clear = false; }

    public void start() { }

    public void setForcePersistentSessions(boolean force) { }

    public void setDrmLicenseInfo(int total, int current, String info, int token) { clear = total == 0; }

    public void shutdown() { }

    public void close() { clear = false; }

    public void destroy() { notificationDelegate = null; }

    public List<DRMTechnology> setDRMTechnologies(List<DRMTechnology> technologies) { return technologies; }

    public void addEntitlementHandoffDelegate(EntitlementHandoffDelegate delegate) { }

    public void setEntitlementOptions(EntitlementOptions options) { }

    public void setNotificationDelegate(NotificationDelegate delegate) { notificationDelegate = delegate; }

    public void configureView(SurfaceView view) { }

    public VO_OSMP_RETURN_CODE setView(VOCommonPlayerImpl player, View view) {
        player.setViewInMainThread(view);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public ContentInfo getContentInfo() {
        ContentInfo info = new ContentInfo();
        info.mRightsStatus = clear ? RightsStatus.VALID : RightsStatus.NOT_ACQUIRED;
        return info;
    }

    public Future<AcquireRightsAsyncCallback.AcquireRightsAsyncResult> acquireRightsAsync(AcquireRightsAsyncCallback callback) {
        AcquireRightsAsyncCallback.AcquireRightsAsyncResult result =
                new AcquireRightsAsyncCallback.AcquireRightsAsyncResult(CustodianError.LICENSE_REFUSED, getContentInfo().mRightsStatus);
        return later(() -> {
            if (notificationDelegate != null) notificationDelegate.finishedAcquireRightsOperation(result.mCustodianError);
            callback.acquireRightsCompleted(result);
        }, result);
    }

    public Future<DeleteRightsAsyncCallback.DeleteRightsAsyncResult> deleteRightsAsync(DeleteRightsAsyncCallback callback) {
        DeleteRightsAsyncCallback.DeleteRightsAsyncResult result =
                new DeleteRightsAsyncCallback.DeleteRightsAsyncResult(CustodianError.SUCCESS, RightsStatus.NOT_ACQUIRED);
        return later(() -> callback.deleteRightsCompleted(result), result);
    }

    private <T> Future<T> later(Runnable callback, T result) {
        FutureTask<T> done = new FutureTask<>(() -> { }, result);
        main.post(() -> {
            done.run();
            callback.run();
        });
        return done;
    }
}
