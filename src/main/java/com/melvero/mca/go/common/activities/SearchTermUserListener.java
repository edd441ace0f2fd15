/*
 * Continues a search once the user lookup finishes. A loaded user leads to searchWithUser with the
 * stored term, and a user error leads to fallbackSearch. A null user leads to neither.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.user.listeners.UserCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class SearchTermUserListener implements UserCallback {
  final BaseActivity activity;
  final String searchTerm;

  SearchTermUserListener(BaseActivity activity, String searchTerm) {
    super();
    this.activity = activity;
    this.searchTerm = searchTerm;
  }

  @Override
  public final void onUserError(ApiException error) {
    BaseActivity.fallbackSearch(activity, searchTerm);
  }

  @Override
  public final void onUserLoaded(User user) {
    if(user != null) {
      BaseActivity.searchWithUser(activity, searchTerm, user);
    }

  }
}
