package com.melvero.mca.go.common.animations.transitions;

/**
 * Told when a show or hide animation starts and ends.
 */
public interface AnimationCallback {
    void onAnimationStart();

    void onAnimationEnd();
}
