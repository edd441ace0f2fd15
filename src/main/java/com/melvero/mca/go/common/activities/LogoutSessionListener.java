/*
 * Handles the end of a logout session request, and both outcomes clear stored session data first.
 * Error code -100001 shows the connection error dialog instead of finishing. Any other error, or a
 * ready session, calls onLogoutFinished.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.login.session.SessionCleanupKt;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;

final class LogoutSessionListener implements SessionCallback {
    final BaseActivity activity;

    LogoutSessionListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSessionError(com.melvero.mca.gvpclient.throwables.api.ApiException exception) {
        SessionCleanupKt.cleanSessionData();

        // A null exception is treated like any other error and finishes the logout.
        if (null != exception && exception.getErrorCode() == -100001)
            DialogHelper.showConnectionErrorDialog(activity);
        else
            activity.onLogoutFinished();
    }
    @Override
    public final void onSessionReady(GvpSession session) {
        SessionCleanupKt.cleanSessionData();
        activity.onLogoutFinished();
    }
}
