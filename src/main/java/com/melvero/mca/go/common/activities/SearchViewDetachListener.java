/*
 * When the search view is detached from the window, hides the shadow overlay and the soft keyboard
 * for the search view; attaching needs no action.
 */
package com.melvero.mca.go.common.activities;

import android.view.View;

import com.melvero.mca.go.utils.AndroidUtilsKt;

import mx.movistar.go.R;

final class SearchViewDetachListener implements android.view.View.OnAttachStateChangeListener {
  final BaseActivity activity;

  SearchViewDetachListener(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onViewAttachedToWindow(View view) {
  }

  @Override
  public final void onViewDetachedFromWindow(View view) {
    this.activity.findViewById(R.id.shadow_fragment).setVisibility(View.GONE);
    AndroidUtilsKt.hideKeyboard(this.activity, this.activity.searchView);
  }
}
