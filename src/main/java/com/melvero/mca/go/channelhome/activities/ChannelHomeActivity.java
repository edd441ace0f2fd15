package com.melvero.mca.go.channelhome.activities;

import com.melvero.mca.go.common.activities.BaseActivity;

/**
 * The home screen of a catalogue channel (the "channelId" extra), titled with its name.
 */
public class ChannelHomeActivity extends BaseActivity {
}
