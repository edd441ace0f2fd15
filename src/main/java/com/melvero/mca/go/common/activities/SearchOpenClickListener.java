/*
 * On a click on the search view, shows the shadow overlay, notifies the activity that search
 * opened, and shows suggested terms with null for both the suggestions and the search text.
 */
package com.melvero.mca.go.common.activities;

import android.view.View;

import mx.movistar.go.R;

final class SearchOpenClickListener implements View.OnClickListener {
  final BaseActivity activity;

  SearchOpenClickListener(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.findViewById(R.id.shadow_fragment).setVisibility(View.VISIBLE);
    BaseActivity.onSearchOpened(this.activity);
    BaseActivity.showSuggestedTerms(this.activity, null, null);
  }
}
