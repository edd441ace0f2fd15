/*
 * Clears the activity's introOverlay reference when the cast introductory overlay is dismissed,
 * reaching the activity through the runnable that built the overlay.
 */
package com.melvero.mca.go.common.activities;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

final class OverlayDismissedListener implements IntroductoryOverlay.OnOverlayDismissedListener {
  final IntroductoryOverlayRunnable runnable;

  OverlayDismissedListener(IntroductoryOverlayRunnable runnable) {
    super();
    this.runnable = runnable;
  }

  @Override
  public final void onOverlayDismissed() {
    this.runnable.activity.introOverlay = null;
  }
}
