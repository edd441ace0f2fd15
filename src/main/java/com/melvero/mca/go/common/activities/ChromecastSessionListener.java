/*
 * Reacts to the outcome of a session request made during cast setup. On success it starts the cast
 * session for signed-in users when casting is enabled. On error it either restarts the session or
 * shows a connection error.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.local.settings.store.CiConfig;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class ChromecastSessionListener implements SessionCallback {
  final BaseActivity activity;

  ChromecastSessionListener(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onSessionError(ApiException error) {
    String tag = BaseActivity.logTag;
    String message = "[initChromecast.onSessionRequestFailure] " + error.getMessage();
    // With no network, a connection dialog is shown unless CiConfig allows cast. With network, the
    // session is simply restarted.
    if(!BaseActivity.networkAvailable) {
      if(!CiConfig.isCastAllowed(this.activity)) {
        DialogHelper.showConnectionErrorDialog(this.activity);
      }
    } else {
      this.activity.restartSession();
    }

  }

  @Override
  public final void onSessionReady(GvpSession session) {
    if(!session.isAnonymousSession() && AppConfig.isChromecastEnabled()) {
      BaseActivity.initChromecastSession(this.activity);
    }

  }
}
