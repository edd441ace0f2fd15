/*
 * Session callback that forwards session errors to the activity's onSessionError and does nothing
 * when the session becomes ready.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class BaseActivityErrorListener implements SessionCallback {
  final BaseActivity activity;

  BaseActivityErrorListener(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onSessionError(ApiException error) {
    this.activity.onSessionError(error);
  }

  /**
   * A ready session needs no handling here; this listener only reports errors.
   */
  @Override
  public final void onSessionReady(GvpSession session) {
  }
}
