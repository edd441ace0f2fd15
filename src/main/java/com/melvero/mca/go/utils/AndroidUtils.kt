/*
 * Extension functions on views, image views, view groups, activities, fragments and contexts cover
 * view sizing and visibility, layout inflation, reaching the app's PayTVApplication, hiding the
 * keyboard, starting activities with transitions and showing an OK alert. The functions share no
 * state and can be called in any order. The first inflate overload builds an inflater from the
 * group's context and hands off to the second. startImageAnimation sets the AnimationDrawable
 * background that isImageAnimationRunning checks and resetAnimation removes.
 */
package com.melvero.mca.go.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.annotation.DimenRes
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.melvero.mca.go.application.PayTVApplication
import com.melvero.mca.go.common.dialogs.DialogHelper
import mx.movistar.go.R

/**
 * Sets both width and height to the dimension, truncated to whole pixels, and does nothing when
 * the context is null; the view must already have layout params.
 */
fun View.setSize(@DimenRes dimenRes: Int) {
    context?.resources?.let { resources ->
        val size = resources.getDimension(dimenRes).toInt()
        with(layoutParams) {
            width = size
            height = size
        }
    }
}

fun ImageView.resetAnimation() {
    clearAnimation()
    // Resource id 0 removes the background, which also drops any AnimationDrawable set by
    // startImageAnimation.
    setBackgroundResource(0)
}

/**
 * Returns false when the background is not an AnimationDrawable, including when there is no
 * background.
 */
fun ImageView.isImageAnimationRunning(): Boolean = (background as? AnimationDrawable)?.isRunning ?: false

fun ImageView.startImageAnimation() {
    setBackgroundResource(R.drawable.anim_d2p_from_dowloading_to_downloading)
    (background as? AnimationDrawable)?.start()
}

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
        inflate(LayoutInflater.from(context), layoutRes, attachToRoot)

fun ViewGroup.inflate(inflater: LayoutInflater, @LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
        inflater.inflate(layoutRes, this, attachToRoot)

fun Activity.getPayTVApplication(): PayTVApplication =
        application as? PayTVApplication ?:
            throw ClassCastException("The Application should be PayTVApplication")

/**
 * Each of these throws ClassCastException instead of returning null when the application has
 * another type; this one also throws when the fragment has no activity, because the null falls
 * through to the elvis.
 */
fun Fragment.getPayTVApplication(): PayTVApplication =
        activity?.application as? PayTVApplication ?:
            throw ClassCastException("The Application should be PayTVApplication")

fun Context.getPayTVApplication(): PayTVApplication =
        applicationContext as? PayTVApplication ?:
            throw ClassCastException("This Context is not a PayTVApplication")

/**
 * true gives VISIBLE and false gives GONE, so a hidden view takes no layout space.
 */
fun View.setVisibility(visibility: Boolean) {
    setVisibility(if (visibility) View.VISIBLE else View.GONE)
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun Context.hideKeyboard(view: View) {
    // Does nothing if the service cannot be cast; flag 0 adds no hide conditions.
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputManager?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * The bundle's extras are merged into the intent before launch, and the transition is set after
 * startActivity so it applies to that launch.
 */
fun Activity.goTo(intent: Intent, animIn: Int, animOut: Int, bundle: Bundle? = null) {
    bundle?.let { intent.putExtras(it) }
    startActivity(intent)
    overridePendingTransition(animIn, animOut)
}

fun Activity.showAlert(
        @StringRes titleId: Int,
        message: String,
        listener: DialogInterface.OnClickListener?
) {
    // The listener may be null, and the OK text and false flag are passed to DialogHelper as they
    // are.
    DialogHelper.showDialogWithButton(
            this, titleId, message, R.string.dialog_button_ok, listener, false
    )
}

/**
 * Works like goTo, but it builds an explicit intent for clazz and always uses the fade animations.
 */
fun Activity.goToWithAnim(clazz: Class<*>, bundle: Bundle? = null) {
    val intent = Intent(this, clazz)
    bundle?.let { intent.putExtras(it) }
    startActivity(intent)
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
}
