/*
 * Fades a view in or out with an alpha animation resource. Both public functions use one private
 * helper, which makes the view visible first and then attaches a VisibilityAnimationListener with
 * the visibility the view should end with.
 */
package com.melvero.mca.go.utils

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import mx.movistar.go.R

/**
 * Fade-out ending in GONE, so the view stops taking layout space.
 */
fun Context.goToInVisible(view: View) {
    startAlphaAnimation(view, R.anim.d2p_progress_fade_out_animation, View.GONE)
}

fun Context.goToVisible(view: View) {
    startAlphaAnimation(view, R.anim.d2p_progress_fade_in_animation, View.VISIBLE)
}

// Shows the view and animates it, leaving it with endVisibility once the animation ends
private fun Context.startAlphaAnimation(view: View, anim: Int, endVisibility: Int) {
    val progressAnimation = AnimationUtils.loadAnimation(this, anim)
    // Keeps the final alpha after the animation instead of snapping back to the start value.
    progressAnimation.fillAfter = true
    progressAnimation.setAnimationListener(VisibilityAnimationListener(view, endVisibility))

    // A GONE view is not drawn, so without this step the fade would not be seen.
    view.setVisibility(true)
    view.startAnimation(progressAnimation)
}
