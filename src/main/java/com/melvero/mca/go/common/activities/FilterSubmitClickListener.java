/*
 * Click listener for filter submission. It closes the filter panel first, then submits the filter
 * only if the activity's animating flag is set afterwards.
 */
package com.melvero.mca.go.common.activities;

import android.view.View;

final class FilterSubmitClickListener implements View.OnClickListener {
  final ViewPagerActivity activity;

  FilterSubmitClickListener(ViewPagerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.closeFilterIfOpen();
    if(this.activity.animating) {
      this.activity.onSubmitFilter();
    }

  }
}
