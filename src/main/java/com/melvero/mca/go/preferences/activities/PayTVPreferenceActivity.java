package com.melvero.mca.go.preferences.activities;

import android.os.Bundle;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.preferences.fragments.AudioSubtitlesPreferenceFragment;

import mx.movistar.go.R;

/**
 * The preferences screen: the audio and subtitle languages and, with binge watching, autoplay.
 */
public class PayTVPreferenceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectSection(getSectionTag());
        // A framework PreferenceFragment: it goes through the framework's fragment manager.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.content_fragment, new AudioSubtitlesPreferenceFragment()).commit();
        }
    }

    @Override
    public boolean isTopLevelScreen() {
        return true;
    }
}
