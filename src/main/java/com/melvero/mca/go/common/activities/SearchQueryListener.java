/*
 * Handles search view input. Text changes reach the activity only while general recommendations
 * are active. A submitted query is tracked, cleared and collapsed before the network is checked.
 */
package com.melvero.mca.go.common.activities;

import android.support.v7.widget.SearchView;

import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.dialogs.DialogHelper;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
  final BaseActivity activity;

  SearchQueryListener(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final boolean onQueryTextChange(String searchTerm) {
    AppConfig.getInstance();
    if(AppConfig.isGeneralRecommActive()) {
      BaseActivity.onSearchTermChanged(this.activity, searchTerm);
    }

    return false;
  }

  @Override
  public final boolean onQueryTextSubmit(String searchText) {
    AnalyticsTracker.trackSearchTerm(this.activity.getApplicationContext(), searchText);
    this.activity.searchView.clearFocus();
    this.activity.searchView.setQuery("", false);
    this.activity.searchView.setIconified(true);
    // With no network, returning true marks the submit as handled after the error dialog; false
    // lets SearchView apply its default submit action.
    if(!BaseActivity.networkAvailable) {
      DialogHelper.showConnectionErrorDialog(this.activity);
      return true;
    } else {
      return false;
    }
  }
}
