/*
 * Completes session setup once the user's service list arrives: the list is applied to the
 * session, which is then passed to BaseActivity.onSessionReady. On failure, the AlertHelper shown
 * flag is reset.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.eventbus.dispatchers.AlertHelper;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.requests.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

final class UserSessionCallback extends Callback {
  final BaseActivity activity;
  final GvpSession session;

  UserSessionCallback(BaseActivity activity, GvpSession session) {
    super();
    this.activity = activity;
    this.session = session;
  }

  @Override
  public final void onError(ApiException error) {
    AlertHelper.setAlertShown(false);
  }

  @Override
  public final void onSuccess(Object result) {
    List services = (List)result;
    // Applied first, so onSessionReady receives a session that already holds the services.
    this.session.applyUserServices(services);
    BaseActivity.onSessionReady(this.activity, this.session);
  }
}
