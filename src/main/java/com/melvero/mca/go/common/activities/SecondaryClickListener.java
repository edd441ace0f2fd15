package com.melvero.mca.go.common.activities;

import android.view.View;

final class SecondaryClickListener implements View.OnClickListener {
  final ViewPagerActivity activity;

  SecondaryClickListener(ViewPagerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Passes footBar to onFilterViewClicked; the clicked view is ignored.
    ViewPagerActivity.onFilterViewClicked(this.activity, this.activity.footBar);
  }
}
