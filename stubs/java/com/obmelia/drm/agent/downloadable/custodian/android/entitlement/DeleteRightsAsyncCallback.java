// Stand-in for the DRM agent's (com.obmelia) DeleteRightsAsyncCallback. The app implements it in two shapes
// (deleteRightsCompleted, or onRequestSuccess/onRequestFailure); the result reaches either.
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;

public interface DeleteRightsAsyncCallback {

    class DeleteRightsAsyncResult {
        public final CustodianError mCustodianError;
        public final RightsStatus mRightsStatus;

        public DeleteRightsAsyncResult(CustodianError error, RightsStatus status) {
            mCustodianError = error;
            mRightsStatus = status;
        }
    }

    default void deleteRightsCompleted(DeleteRightsAsyncResult result) {
        if (result.mCustodianError == CustodianError.SUCCESS) onRequestSuccess(result.mRightsStatus);
        else onRequestFailure(result.mCustodianError.name());
    }

    default void onRequestSuccess(RightsStatus status) { }

    default void onRequestFailure(String errorMessage) { }
}
