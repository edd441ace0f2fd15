/*
 * Opens the catchup screen for the channel whose id arrives in the launch extras, and adds a
 * CatchupChannelFragment for it once the catalog can supply that channel. If the catalog lacks the
 * channel at creation, the activity registers itself as a catalog listener and shows it from
 * onChannelsInfoReady instead. The channel title is kept in a field so refreshTitle can reapply
 * it. Back navigation depends on whether the client is ready and on which drawer item is selected.
 */
package com.melvero.mca.go.catchup.activities;

import android.os.Bundle;
import android.util.Log;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.catalog.CatalogManager;
import com.melvero.mca.go.catalog.listeners.CatalogListener;
import com.melvero.mca.go.catchup.fragments.CatchupChannelFragment;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.common.drawer.secondary.DrawerItem;
import com.melvero.mca.go.eventbus.dispatchers.NavigationHelper;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import mx.movistar.go.R;

public class CatchupActivity extends BaseActivity implements CatalogListener {

    private static final String TAG = CatchupActivity.class.getSimpleName();
    /**
     * Stays -1 when the intent or its extras are missing, so the positive-id check in onCreate
     * skips all loading.
     */
    private long channelId = -1;
    /**
     * Null until showChannel runs, so refreshTitle passes null before then.
     */
    private String channelTitle = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Get the chanel Id from the intent
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                channelId = extras.getLong("channelId", -1);
                Log.d(TAG, "[onCreate]: channelId[" + channelId + "]");
            }
        }
        // Zero and negative ids, including the -1 default, never reach the catalog.
        if (channelId > 0) {
            ItaasChannel channel = CatalogManager.getInstance(this).getChannel(channelId);

            if (channel == null) {
                //If there is no channel, register listener
                CatalogManager.getInstance(this).addListener(this);
            } else {
                //Show current channel
                showChannel(channel);
            }
        }
    }

    /**
     * The fragment is added under the channel title as its tag, into the content container.
     */
    private void showChannel(ItaasChannel channel) {
        this.channelTitle = channel.title;
        //Restore the title
        setSectionTitle(channelTitle);
        // Create the fragment for this current channel with this channel ID
        CatchupChannelFragment fragment = CatchupChannelFragment.newInstance(channel.id);
        //Add the fragment for this channel...
        fragmentManager.beginTransaction().add(R.id.content_fragment, fragment, channelTitle).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        CatalogManager catalogManager = CatalogManager.getInstance(this);
        Log.d(TAG, "[getRootCatchupChannel]: " + catalogManager.rootCatchupChannel);
        // Tracks the root catchup channel, not this activity's channel, on every resume.
        AnalyticsTracker.trackEvent(this, catalogManager.rootCatchupChannel, BrowseEvent.BROWSE_CATCHUPCHANNEL_GRID);
    }

    /**
     * Catchup is available if channel is catchup available
     *
     * @return whether the current channel is a catchup channel
     */
    @Override
    public final boolean isCatchupAvailable() {
        CatalogManager catalogManager = CatalogManager.getInstance(getApplicationContext());
        ItaasChannel channel = CatalogManager.getInstance(this).getChannel(channelId);
        return catalogManager.isCatchupChannel(channel);
    }

    @Override
    public void onBackPressed() {
        // When the client is ready, the drawer selection is ignored and back goes to the channel
        // looked up by channelId.
        if (AppConfig.isClientReady()) {
            ItaasChannel channel = CatalogManager.getInstance(this).getChannel(channelId);
            goBackToChannel(channel);
        } else {
            DrawerItem item = getSelectedDrawerItem();
            // With no selected drawer item, the default back behaviour applies.
            if (item == null) {
                super.onBackPressed();
                return;
            }
            Log.d(TAG, "[onBackPressed] " + item);
            switch (item.destination) {
                // Only the HOME destination replaces the default back with navigation to home.
                case HOME:
                    //Navigate to the menu Content
                    NavigationHelper.goTo(Destination.HOME);
                    break;
                default:
                    super.onBackPressed();
            }
        }
    }

    @Override
    public final void onChannelsError() {
        // Registers again so a later successful catalog load can still reach onChannelsInfoReady.
        CatalogManager.getInstance(this).addListener(this);
    }

    @Override
    public final void onChannelsInfoReady() {
        // Shows the channel only once the catalog has it.
        ItaasChannel channel = CatalogManager.getInstance(this).getChannel(channelId);
        // The catalog may still lack this id after loading, in which case nothing is shown.
        if (channel != null) {
            showChannel(channel);
        }
    }

    @Override
    public final void refreshTitle() {
        setSectionTitle(channelTitle);
    }

}
