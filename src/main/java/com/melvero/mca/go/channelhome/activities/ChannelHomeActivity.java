/*
 * Hosts ChannelHomeFragment and hands it the intent's channelId extra, or -1 when the extra is
 * absent.
 */
package com.melvero.mca.go.channelhome.activities;

import android.os.Bundle;

import com.melvero.mca.go.channelhome.fragments.ChannelHomeFragment;
import com.melvero.mca.go.common.activities.BaseActivity;

import mx.movistar.go.R;

/**
 * The home screen of a catalogue channel (the "channelId" extra): the channel's contents.
 */
public class ChannelHomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first creation. After a restore, the fragment manager re-adds the saved
        // fragment itself, and adding another here would stack a second copy.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.content_fragment, ChannelHomeFragment.newInstance(getIntent().getLongExtra("channelId", -1)))
                    .commit();
        }
    }
}
