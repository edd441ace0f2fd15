package com.melvero.mca.go.common.activities;

import android.view.View;

final class FilterFabClickListener implements View.OnClickListener {
  final ViewPagerActivity activity;

  FilterFabClickListener(ViewPagerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Passes filterFab to openFilter; the clicked view is ignored.
    this.activity.openFilter(this.activity.filterFab);
  }
}
