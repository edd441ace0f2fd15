package com.melvero.mca.go.detail;

import android.support.v4.app.Fragment;

/**
 * A detail screen whose presenter feeds its view while it is started.
 */
public abstract class UnderlayingFragment extends Fragment {

    /** Whether the screen is laid out for a tablet; set when its view is made. */
    boolean tablet;

    @Override
    public void onStart() {
        super.onStart();
        onPresenterAttach();
    }

    @Override
    public void onStop() {
        onPresenterDetach();
        super.onStop();
    }

    protected abstract void onPresenterAttach();

    protected abstract void onPresenterDetach();
}
