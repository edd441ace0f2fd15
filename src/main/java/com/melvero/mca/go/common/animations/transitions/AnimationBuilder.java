/*
 * Scales a view between 0 and 1 over 250 ms with ViewPropertyAnimator, pivoting on the origin
 * view's centre. show makes the overlay and the view visible first. At the end of each animation,
 * the end action sets the final visibility on both views and reports to the optional callback.
 */
package com.melvero.mca.go.common.animations.transitions;

import android.view.View;

/**
 * Shows or hides a view growing from (or shrinking into) the origin view, with an overlay behind
 * it.
 */
public final class AnimationBuilder {
    private static final long DURATION = 250;

    private final View origin;
    public View overlay;
    public AnimationCallback callback;

    AnimationBuilder(View origin) {
        this.origin = origin;
    }

    public void show(View view) {
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
        view.setVisibility(View.VISIBLE);
        // The pivot is in the view's own coordinates: the origin's centre minus the view's
        // position. For example, an origin at x 100 with width 40 and a view at x 20 give a pivot
        // of 100.
        view.setPivotX(origin.getX() + origin.getWidth() / 2f - view.getX());
        view.setPivotY(origin.getY() + origin.getHeight() / 2f - view.getY());
        view.setScaleX(0f);
        view.setScaleY(0f);
        animate(view, 1f, View.VISIBLE);
    }

    public void hide(View view) {
        // Hide scales down from the current scale, and the overlay stays visible until the end
        // action runs.
        animate(view, 0f, View.INVISIBLE);
    }

    private void animate(final View view, float scale, final int endVisibility) {
        if (callback != null) {
            // onAnimationStart is called before the animation is set up, and onAnimationEnd is
            // called only from the end action.
            callback.onAnimationStart();
        }
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).withEndAction(() -> {
            view.setVisibility(endVisibility);
            if (overlay != null) {
                overlay.setVisibility(endVisibility);
            }
            if (callback != null) {
                callback.onAnimationEnd();
            }
        });
    }
}
