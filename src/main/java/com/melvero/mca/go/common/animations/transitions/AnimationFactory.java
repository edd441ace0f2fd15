package com.melvero.mca.go.common.animations.transitions;

import android.view.View;

/**
 * Makes the animations that open a view from another one.
 */
public final class AnimationFactory {

    private AnimationFactory() {
    }

    public static AnimationBuilder from(View origin) {
        return new AnimationBuilder(origin);
    }
}
