package com.melvero.mca.go.login.oidc.activities

import android.content.Context
import com.melvero.mca.go.common.utils.OnSwipeTouchListener

/**
 * Swipe listener that moves between the `LoginOidc` pages
 */
class LoginOidcSwipeListener constructor(activity: LoginOidcActivity, context: Context) : OnSwipeTouchListener(context) {
    private val activity: LoginOidcActivity

    /**
     * Constructor
     *
     * @param activity
     * @param context
     */
    init {
        this.activity = activity
    }

    override fun onSwipeLeft() {
        // A left swipe advances one page and stops at the last one.
        if (activity.getCurrentPage() < activity.getPageCount() - 1) {
            activity.setCurrentPage(activity.getCurrentPage() + 1)
            activity.refreshPager()
        }
    }

    override fun onSwipeRight() {
        // A right swipe goes back one page and stops at index 0.
        if (activity.getCurrentPage() > 0) {
            activity.setCurrentPage(activity.getCurrentPage() - 1)
            activity.refreshPager()
        }
    }
}
