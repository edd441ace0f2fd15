/*
 * Stores the loaded user's type in CiConfig, using the anonymous type when no user is returned,
 * and then ensures the activity's session; user errors change nothing.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.local.settings.store.CiConfig;
import com.melvero.mca.go.user.listeners.UserCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class UserLoadListener implements UserCallback {
  final BaseActivity activity;

  UserLoadListener(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onUserError(ApiException error) {
  }

  @Override
  public final void onUserLoaded(User user) {
    int userType;
    if(user != null) {
      userType = user.getUserType().getIntValue();
    } else {
      userType = UserType.ANONYMOUS.getIntValue();
    }

    CiConfig.setUserType(this.activity, userType);
    // Placed after setUserType, so the user type is saved before the session is ensured.
    this.activity.gvpSession.ensureSession();
  }
}
