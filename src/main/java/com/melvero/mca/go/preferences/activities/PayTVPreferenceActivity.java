package com.melvero.mca.go.preferences.activities;

import com.melvero.mca.go.common.activities.BaseActivity;

/**
 * The preferences screen.
 */
public class PayTVPreferenceActivity extends BaseActivity {
}
