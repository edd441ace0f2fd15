/*
 * Callback for the filter form's show animation. When the animation starts, it replays the form's
 * back-icon frame animation. When it ends, it makes the opening view and the form buttons
 * clickable again.
 */
package com.melvero.mca.go.common.activities;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.melvero.mca.go.common.animations.transitions.AnimationCallback;

final class FilterAnimationCallback implements AnimationCallback {
	final ViewPagerActivity activity;
	final View view;

	FilterAnimationCallback(ViewPagerActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	@Override
	public final void onAnimationStart() {
        AnimationDrawable drawable = (AnimationDrawable) activity.filterBackIcon.getDrawable();
		// Stopping first makes start replay the frames from the beginning.
		drawable.stop();
		drawable.start();
	}
	@Override
	public final void onAnimationEnd() {
		view.setClickable(true);
		activity.setFilterClickable(true);
	}
}
