/*
 * When the search view closes, it hides the shadow overlay, shows the search menu item only if the
 * client is ready, and notifies the activity.
 */
package com.melvero.mca.go.common.activities;

import android.support.v7.widget.SearchView;
import android.view.View;

import com.melvero.mca.go.common.config.AppConfig;

import mx.movistar.go.R;

final class SearchCloseListener implements SearchView.OnCloseListener {
  final BaseActivity activity;

  SearchCloseListener(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final boolean onClose() {
    this.activity.findViewById(R.id.shadow_fragment).setVisibility(View.GONE);
    this.activity.searchMenuItem.setVisible(AppConfig.isClientReady());
    BaseActivity.onSearchClosed(this.activity);
    // Returning false lets SearchView carry out its default close behaviour.
    return false;
  }
}
