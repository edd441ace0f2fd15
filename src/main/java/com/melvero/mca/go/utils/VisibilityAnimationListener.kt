/*
 * Animation listener that changes a view's visibility once, when its animation ends; start and
 * repeat do nothing.
 */
package com.melvero.mca.go.utils

import android.view.View
import android.view.animation.Animation

/**
 * Leaves the view with endVisibility once the animation ends.
 */
class VisibilityAnimationListener(private val view: View, private val endVisibility: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // Applied only here, so during the animation the view keeps its earlier visibility.
        view.visibility = endVisibility
    }
}
