/*
 * Builds and shows the cast introductory overlay anchored to the activity's cast button. The
 * overlay is kept in the activity until OverlayDismissedListener clears it.
 */
package com.melvero.mca.go.common.activities;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

import mx.movistar.go.R;

final class IntroductoryOverlayRunnable implements Runnable {
  final BaseActivity activity;

  IntroductoryOverlayRunnable(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void run() {
    // setSingleTime tells the Cast framework to show this overlay only once.
    this.activity.introOverlay = (new IntroductoryOverlay.Builder(this.activity, this.activity.castButton)).setTitleText(R.string.cast_ftu).setSingleTime().setOnOverlayDismissedListener(new OverlayDismissedListener(this)).build();
    this.activity.introOverlay.show();
  }
}
