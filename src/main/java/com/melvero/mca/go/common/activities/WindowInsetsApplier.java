/*
 * Applies system window insets to the activity's content container as margins. The right inset
 * always becomes the right margin. The bottom inset becomes the bottom margin unless the bottom
 * navigation is visible and bottomInsetEnabled is false.
 */
package com.melvero.mca.go.common.activities;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

final class WindowInsetsApplier implements OnApplyWindowInsetsListener {
  final BaseActivity activity;

  WindowInsetsApplier(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    int bottomInset;
    // Example: with the nav visible and bottomInsetEnabled false, the bottom margin is 0; with the
    // nav hidden, it gets the full inset whatever the flag is.
    if(this.activity.isBottomNavVisible() && this.activity.bottomInsetEnabled || !this.activity.isBottomNavVisible()) {
      bottomInset = insets.getSystemWindowInsetBottom();
    } else {
      bottomInset = 0;
    }

    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.activity.contentContainer.getLayoutParams();
    layoutParams.bottomMargin = bottomInset;
    layoutParams.rightMargin = insets.getSystemWindowInsetRight();
    this.activity.contentContainer.setLayoutParams(layoutParams);
    return insets.consumeStableInsets();
  }
}
