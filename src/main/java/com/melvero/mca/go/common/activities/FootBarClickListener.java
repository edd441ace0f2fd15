package com.melvero.mca.go.common.activities;

import android.view.View;

final class FootBarClickListener implements View.OnClickListener {
  final ViewPagerActivity activity;

  FootBarClickListener(ViewPagerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Passes footBar to openFilter; the clicked view is ignored.
    this.activity.openFilter(this.activity.footBar);
  }
}
