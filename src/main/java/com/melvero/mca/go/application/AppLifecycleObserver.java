/*
 * Logs the app's package name with "in the foreground" or "in the background" each time the
 * Lifecycle it observes starts or stops. Nothing is logged until it is added as an observer of a
 * Lifecycle.
 */
package com.melvero.mca.go.application;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.util.Log;

/**
 * Follows the whole process going to the foreground and the background.
 */
public class AppLifecycleObserver implements LifecycleObserver {
    private static final String TAG = "AppLifecycleObserver";

    /**
     * Read only for its package name.
     */
    private final Context context;

    public AppLifecycleObserver(Context context) {
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        Log.d(TAG, context.getPackageName() + " in the foreground");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        Log.d(TAG, context.getPackageName() + " in the background");
    }
}
