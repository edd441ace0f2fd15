/*
 * Click listener for the filter overlay that closes the activity's filter panel if it is open; the
 * clicked view is not used.
 */
package com.melvero.mca.go.common.activities;

import android.view.View;

final class FilterOverlayClickListener implements View.OnClickListener {
  final ViewPagerActivity activity;

  FilterOverlayClickListener(ViewPagerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.closeFilterIfOpen();
  }
}
