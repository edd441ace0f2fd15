/*
 * Runs a search once a session is available, using the stored search term, the configured
 * autocomplete UX and the stored user's id; a session error goes to fallbackSearch.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class UserSearchTermListener implements SessionCallback {
  final BaseActivity activity;
  final String searchTerm;
  final User user;

  UserSearchTermListener(BaseActivity activity, String searchTerm, User user) {
    super();
    this.activity = activity;
    this.searchTerm = searchTerm;
    this.user = user;
  }

  @Override
  public final void onSessionError(ApiException error) {
    BaseActivity.fallbackSearch(activity, searchTerm);
  }

  @Override
  public final void onSessionReady(GvpSession session) {
    // The user field is dereferenced here, so it must be non-null when this listener is built.
    BaseActivity.searchWithSession(activity, session, searchTerm, AppConfig.getAutocompleteUx(), user.id);
  }
}
