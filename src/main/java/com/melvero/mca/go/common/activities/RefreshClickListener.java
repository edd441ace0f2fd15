package com.melvero.mca.go.common.activities;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
  final ViewPagerActivity activity;

  RefreshClickListener(ViewPagerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Every click only closes the filter; the clicked view is not used.
    this.activity.closeFilterIfOpen();
  }
}
