/*
 * Installs process-wide hooks at startup: Glide's view tag id, the global RxJava error handler and
 * a process lifecycle observer, then registers an activity lifecycle tracker on the Application.
 */
package com.melvero.mca.go.application;

import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;
import com.melvero.mca.go.analytics.tracking.ActivityLifecycleTracker;

import io.reactivex.plugins.RxJavaPlugins;

import mx.movistar.go.R;

public class AppInitializer {
    static final String TAG = "AppInitializer";

    public static void initialize(Context context) {

        // If any of these three steps throws, the rest of the block is skipped and the exception
        // is swallowed; activity tracking below still runs because it sits outside the try.
        try {
            ViewTarget.setTagId(R.id.glide_tag);

            RxJavaPlugins.setErrorHandler(new RxErrorHandler());

            ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver(context));

        } catch(Exception e) {}

        ((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }
}
