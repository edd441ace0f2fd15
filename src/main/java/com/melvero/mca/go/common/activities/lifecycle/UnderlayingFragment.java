package com.melvero.mca.go.common.activities.lifecycle;

/**
 * A screen told when what was shown over it comes and goes: onPause when it is covered, onResume
 * when it is back in front.
 */
public interface UnderlayingFragment {

    void onResume();

    void onPause();
}
