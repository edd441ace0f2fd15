/*
 * Keeps the guide's top controls out of the way of the detail fragment. On each back stack change
 * it checks whether the activity holds a detail fragment. While one is shown, it hides whichever
 * of the toolbar or floating button is visible, and restores that same control once the fragment
 * is gone.
 */
package com.melvero.mca.go.epg.activities;

import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.view.View;

final class BackStackListener implements OnBackStackChangedListener {
	private final TVGuideActivity activity;

	BackStackListener(TVGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBackStackChanged() {
		if(activity.getDetailFragment() == null) {
			if(activity.toolbar != null && activity.floatingButton != null) {

				if(activity.toolbarShown) {
					activity.toolbar.setVisibility(View.VISIBLE);
				} else {
					activity.floatingButton.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if(activity.toolbar != null && activity.floatingButton != null) {

				if(activity.toolbar.getVisibility() == View.VISIBLE ) {
					// toolbarShown records which control was hidden, so the restore branch shows
					// that one again.
					activity.toolbarShown = true;
					activity.toolbar.setVisibility(View.INVISIBLE);
				} else {
					activity.toolbarShown = false;
					activity.floatingButton.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
}
