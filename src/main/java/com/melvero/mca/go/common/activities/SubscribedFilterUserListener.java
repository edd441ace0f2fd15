/*
 * Sets up the activity's filter layout once the user is loaded, but only for a non-null user whose
 * canFilterSubscribedContents flag is true; user errors are ignored.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.user.listeners.UserCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class SubscribedFilterUserListener implements UserCallback {
  final ViewPagerActivity activity;

  SubscribedFilterUserListener(ViewPagerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onUserError(ApiException error) {
  }

  @Override
  public final void onUserLoaded(User user) {
    if(user != null && user.canFilterSubscribedContents) {
      this.activity.initFilterLayout();
    }

  }
}
