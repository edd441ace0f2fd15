/*
 * On click, opens the pay TV web view of the login activity, or marks autologin as an unknown
 * error when the activity has no URL.
 */
package com.melvero.mca.go.login.oidc.activities

import android.view.View
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker
import com.melvero.mca.go.common.widgets.webview.LoginOidcWebView
import com.melvero.mca.go.login.activities.hybridge.AutologinStatus
import mx.movistar.go.R

/**
 * Click listener that shows the `paytv` web view
 */
class PayTvWebViewClickListener constructor(activity: LoginOidcActivity) : View.OnClickListener {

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
        val url = activity.getUrl()
        // A null, empty or blank URL goes to the error branch; otherwise the screen is tracked
        // before the view is shown.
        if (!url.isNullOrBlank()) {
            AnalyticsTracker.trackScreen(activity.getTrackingName())
            // The URL is loaded only while the web view reports it is not loaded, so later clicks
            // just show the existing page again.
            if (!activity.findViewById<LoginOidcWebView>(R.id.paytvwebview).isLoaded) {
                activity.findViewById<LoginOidcWebView>(R.id.paytvwebview).loadUrl(url)
            }
            activity.findViewById<LoginOidcWebView>(R.id.paytvwebview).visibility = View.VISIBLE
        } else {
            activity.setAutologinStatus(AutologinStatus.ERROR_UNKNOWN)
        }
    }
}
