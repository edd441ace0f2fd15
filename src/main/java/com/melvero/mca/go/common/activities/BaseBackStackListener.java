/*
 * Keeps the activity's section title and screen-view analytics in step with the fragment back
 * stack. On each change it reads the top entry: the entry's name picks a Destination, and its
 * breadcrumb title becomes the section title. Only six destinations are also reported as screen
 * views.
 */
package com.melvero.mca.go.common.activities;

import android.support.v4.app.FragmentManager;

import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.common.drawer.analytics.Destination;

final class BaseBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final BaseActivity activity;

    BaseBackStackListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onBackStackChanged() {
        FragmentManager.BackStackEntry backStackEntry = activity.getCurrentBackStackEntry();
        if (null != backStackEntry) {
            // valueOf throws if the entry name matches no Destination constant, so every named
            // entry on this back stack must use a constant's exact name.
            Destination destination = Destination.valueOf(backStackEntry.getName());
            String title = backStackEntry.getBreadCrumbTitle().toString();
            if (destination == Destination.HOME
                    || destination == Destination.TV_GUIDE
                    || destination == Destination.MY_TV
                    || destination == Destination.THEMATIC
                    || destination == Destination.CATCHUP
                    || destination == Destination.SEARCH)
                AnalyticsTracker.trackScreenView(activity.getApplicationContext(), destination, title);
            activity.setSectionTitle(title);
        } else {
            // Back on the screen's own content: its own title again.
            activity.refreshTitle();
        }
    }
}
