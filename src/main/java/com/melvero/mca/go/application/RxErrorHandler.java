package com.melvero.mca.go.application;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Rx errors that no subscriber handles (for example after a dispose) are logged instead of
 * crashing the app.
 */
public class RxErrorHandler implements Consumer<Throwable> {
    private static final String TAG = "RxErrorHandler";

    @Override
    public void accept(Throwable throwable) {
        Log.w(TAG, "Undeliverable Rx error", throwable);
    }
}
