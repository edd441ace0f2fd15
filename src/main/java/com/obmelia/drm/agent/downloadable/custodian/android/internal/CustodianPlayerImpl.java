/*
 * Wraps the base media player so that each playback call runs with the DRM context delegate
 * locked, and the DRM side is prepared or torn down around the base call. open sets the DRM
 * library, opens the delegate and routes license info from the player into the delegate. start
 * starts the delegate before playback. close shuts the delegate down, closes the player and then
 * closes the delegate. destroy sets contextDelegate to null, after which ensureNotDestroyed makes
 * later calls throw CustodianException with INVALID_STATE.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import android.view.SurfaceView;
import android.view.View;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;
import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPType;
import com.telvinex.OSMPPlayerImpl.VOCommonPlayerImpl;

import java.util.List;
import java.util.concurrent.Future;

public class CustodianPlayerImpl extends VOCommonPlayerImpl implements CustodianPlayer {

    /**
     * Non-null until destroy; null is the destroyed marker checked by ensureNotDestroyed.
     */
    CustodianContextDelegate contextDelegate;

    public CustodianPlayerImpl(CustodianContextDelegate contextDelegate) {
        this.contextDelegate = contextDelegate;
        // Hands this player to the delegate before any other call can reach it.
        contextDelegate.setCustodianComponent(this);
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE stop() {
        ensureNotDestroyed();
        VOOSMPType.VO_OSMP_RETURN_CODE code;
        contextDelegate.lock();
        try {
            code = super.stop();
        } finally {
            // Unlocking in finally keeps an exception from super.stop from leaving the delegate
            // locked.
            contextDelegate.unlock();
        }
        return code;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE open(String url, VOOSMPType.VO_OSMP_SRC_FLAG flag, VOOSMPType.VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param) {
        ensureNotDestroyed();
        VOOSMPType.VO_OSMP_RETURN_CODE code;
        contextDelegate.lock();
        try {
            // Set inside the lock and before super.open, which receives the open parameters
            // prepared below.
            super.setDRMLibrary("voDRM_ObmeLia", "voGetObmeLiaDRMAPI");
            try {
                // A CustodianException from the delegate leaves open after the lock is released,
                // and super.open is not reached.
                contextDelegate.open();
            } catch (final CustodianException e) {
                throw e;
            }
            contextDelegate.setForcePersistentSessions(!url.startsWith("http"));
            // License progress that the player reports through the open parameters is forwarded to
            // the delegate.
            param.setDrmLicenseManager(new VOCommonPlayer.LicenseManager() {
                @Override
                public void setDrmLicenseInfo(final int total, final int cur, final String info, final int token) {
                    contextDelegate.setDrmLicenseInfo(total, cur, info, token);
                }
            });
            code = super.open(url, flag, format, param);
        } finally {
            contextDelegate.unlock();
        }
        return code;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE start() {
        ensureNotDestroyed();
        VOOSMPType.VO_OSMP_RETURN_CODE code;
        contextDelegate.lock();
        try {
            // Unlike open, a failed delegate start is swallowed, and super.start runs regardless.
            try {
                contextDelegate.start();
            } catch (final CustodianException e) {
                // errors from the DRM start are ignored
            }
            code = super.start();
        } finally {
            contextDelegate.unlock();
        }
        return code;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE close() {
        ensureNotDestroyed();
        VOOSMPType.VO_OSMP_RETURN_CODE code;
        contextDelegate.lock();
        try {
            // The nested finally blocks run every step even if an earlier one throws: shutdown,
            // super.close, delegate close, then unlock. If several steps throw, the one thrown
            // last propagates.
            try {
                if (contextDelegate != null) {
                    contextDelegate.shutdown();
                }
            } finally {
                try {
                    code = super.close();
                } finally {
                    if (contextDelegate != null) {
                        contextDelegate.close();
                    }
                }
            }
        } finally {
            contextDelegate.unlock();
        }
        return code;
    }

    @Override
    public List<DRMTechnology> setDRMTechnologyPreference(List<DRMTechnology> preference) {
        ensureNotDestroyed();
        return contextDelegate.setDRMTechnologies(preference);
    }

    @Override
    public void addEntitlementHandoffDelegate(EntitlementHandoffDelegate delegate) {
        ensureNotDestroyed();
        contextDelegate.addEntitlementHandoffDelegate(delegate);
    }

    @Override
    public void setNotificationDelegate(NotificationDelegate delegate) {
        ensureNotDestroyed();
        contextDelegate.setNotificationDelegate(delegate);
    }

    @Override
    public void setEntitlementOptions(EntitlementOptions entitlementOptions) {
        ensureNotDestroyed();
        contextDelegate.setEntitlementOptions(entitlementOptions);
    }

    @Override
    public ContentInfo getContentInfo() {
        ensureNotDestroyed();
        return contextDelegate.getContentInfo();
    }

    /**
     * Rights work is done entirely by the delegate; the Future comes from it unchanged.
     */
    @Override
    public Future<AcquireRightsAsyncCallback.AcquireRightsAsyncResult> acquireRightsAsync(AcquireRightsAsyncCallback callback) {
        ensureNotDestroyed();
        return contextDelegate.acquireRightsAsync(callback);
    }

    public Future<DeleteRightsAsyncCallback.DeleteRightsAsyncResult> deleteRightsAsync(DeleteRightsAsyncCallback callback) {
        ensureNotDestroyed();
        return contextDelegate.deleteRightsAsync(callback);
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE destroy() {
        VOOSMPType.VO_OSMP_RETURN_CODE code = null;
        // Locking the class object serializes destroy across all instances. A second call then
        // sees the null delegate and only forwards to the base player.
        synchronized (CustodianPlayerImpl.class) {
            if (contextDelegate != null) {
                contextDelegate.lock();
                try {
                    code =super.destroy();
                } finally {
                    try {
                        // Delegate destroy runs even if super.destroy throws. The field is cleared
                        // only after unlock, which still needs the delegate.
                        contextDelegate.destroy();
                    } finally {
                        contextDelegate.unlock();
                        contextDelegate = null;
                    }
                }
            } else {
                code = super.destroy();
            }
        }
        return code;
    }

    /**
     * Guards every public entry point except destroy, and except configureView when given a null
     * view.
     */
    private void ensureNotDestroyed() {
        if (contextDelegate == null) {
            throw new CustodianException("Instance has been destroyed", CustodianError.INVALID_STATE);
        }
    }

    public void configureView(SurfaceView view) {
        // A null view is ignored without checking whether the instance was destroyed.
        if (view != null) {
            ensureNotDestroyed();
            contextDelegate.configureView(view);
        }
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setView(View view) {
        ensureNotDestroyed();
        // The delegate receives this player with the view, and its return code is passed through.
        // super.setView is not called here.
        VOOSMPType.VO_OSMP_RETURN_CODE code = contextDelegate.setView( CustodianPlayerImpl.this, view);
        return code;
    }
}
