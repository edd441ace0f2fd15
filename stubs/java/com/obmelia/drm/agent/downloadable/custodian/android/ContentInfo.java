// Stand-in for the DRM agent's (com.obmelia) ContentInfo: the rights held for the open content.
package com.obmelia.drm.agent.downloadable.custodian.android;

import java.util.Date;

public class ContentInfo {
    public String mLicenseAcquisitionURL;
    public Date mRightsStartTime;
    public Date mRightsEndTime;
    public boolean mRightsExpireAfterFirstUse;
    public long mExpirationInterval;
    public RightsStatus mRightsStatus;
}
