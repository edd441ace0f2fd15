// Stand-in for the DRM agent's (com.obmelia) AcquireRightsAsyncCallback. The app implements it in two shapes
// (acquireRightsCompleted, or onRequestSuccess/onRequestFailure); the result reaches either.
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;

public interface AcquireRightsAsyncCallback {

    class AcquireRightsAsyncResult {
        public final CustodianError mCustodianError;
        public final RightsStatus mRightsStatus;

        public AcquireRightsAsyncResult(CustodianError error, RightsStatus status) {
            mCustodianError = error;
            mRightsStatus = status;
        }

        @Override
        public String toString() { return mCustodianError + " " + mRightsStatus; }
    }

    default void acquireRightsCompleted(AcquireRightsAsyncResult result) {
        if (result.mCustodianError == CustodianError.SUCCESS) onRequestSuccess(result.mRightsStatus);
        else onRequestFailure(result.mCustodianError.name());
    }

    default void onRequestSuccess(RightsStatus status) { }

    default void onRequestFailure(String errorMessage) { }
}
