/*
 * Reports a screen view to AnalyticsTracker each time an activity resumes, and leaves every other
 * lifecycle callback empty. It only hears the activities of an Application it is registered on.
 */
package com.melvero.mca.go.analytics.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks each screen as it comes to the front.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Resume, not create, so a screen the user comes back to is reported again.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        AnalyticsTracker.trackScreen(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
