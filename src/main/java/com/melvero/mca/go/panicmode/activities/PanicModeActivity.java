package com.melvero.mca.go.panicmode.activities;

import com.melvero.mca.go.common.activities.BaseActivity;

/**
 * The screen the app opens on while the service is in panic mode.
 */
public class PanicModeActivity extends BaseActivity {

    @Override
    public boolean isTopLevelScreen() {
        return true;
    }
}
