/*
 * Hides the activity's landing layout on click by setting it to GONE, so it no longer takes space;
 * nothing else in the activity changes here.
 */
package com.melvero.mca.go.login.oidc.activities

import android.view.View
import mx.movistar.go.R

/**
 * Landing hide click listener implementation
 */
class LandingHideClickListener constructor(activity: LoginOidcActivity) : View.OnClickListener {
    private val activity: LoginOidcActivity

    /**
     * Constructor
     *
     * @param activity
     */
    init {
        this.activity = activity
    }

    override fun onClick(v: View) {
        activity.findViewById<View>(R.id.layout_activity_landing).visibility = View.GONE
    }
}
