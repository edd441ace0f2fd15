/*
 * Session callback that passes a ready session to BaseActivity.onSessionReady. On error it resets
 * AlertHelper's alert-shown flag to false.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.eventbus.dispatchers.AlertHelper;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class SessionInfoListener implements SessionCallback {
  final BaseActivity activity;

  SessionInfoListener(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onSessionError(ApiException error) {
    AlertHelper.setAlertShown(false);
  }

  @Override
  public final void onSessionReady(GvpSession session) {
    BaseActivity.onSessionReady(activity, session);
  }
}
