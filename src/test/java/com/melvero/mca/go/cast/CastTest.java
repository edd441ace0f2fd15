/*
 * End-to-end cast test. setUp starts the backend, resets the app's singletons and turns the
 * backend's chromecast toggle on. The test picks a cast device, signs in as the trusted device,
 * searches, opens the first result's detail and presses Play. It then checks that the content
 * plays on the device and that no local player screen opens. The cast events reach this instance
 * through the default EventBus and are recorded in the order they are posted.
 */
package com.melvero.mca.go.cast;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.cast.CastDevice;
import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.catalog.CatalogManager;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.drawer.analytics.NavigationDrawer;
import com.melvero.mca.go.eventbus.dispatchers.AlertHelper;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.go.local.settings.store.CiConfig;
import com.melvero.mca.go.player.drm.DrmStatus;
import com.melvero.mca.go.player.events.cast.OnCastBufferingEvent;
import com.melvero.mca.go.player.events.cast.OnCastPlayingEvent;
import com.melvero.mca.go.search.activities.SearchActivity;
import com.melvero.mca.gvpclient.model.type.MediaType;

import org.codehaus.jackson.node.ObjectNode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mx.movistar.go.R;
import server.GvpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Casting for a signed-in user of an instance with Chromecast, to the stand-in cast device.
 */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    /**
     * Started anew for each test in setUp and stopped in tearDown.
     */
    private GvpServer server;
    private Application app;
    /**
     * Null until signInAndSearch builds the activity; tearDown winds it down only if it was built.
     */
    private ActivityController<SearchActivity> screen;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        app = RuntimeEnvironment.getApplication();
        // These singletons outlive a test. The catalogue, drawer, config flag, alert flag and
        // loaded user are reset so an earlier test's state doesn't leak into this one.
        CatalogManager.getInstance(app).clear();
        NavigationDrawer.Companion.reset();
        AppConfig.getInstance().initialized = false;
        AlertHelper.setAlertShown(false);
        // The chromecast toggle is then set in place in the backend's served key values, so the
        // app sees it when it loads them at sign-in.
        ConfigLoader.getInstance(app).clear();
        ((ObjectNode) server.data().get("keyValues").get("global").get("feature_toggles")).put("chromecast", true);
        // Makes this instance receive the cast events; tearDown unregisters it, or the bus would
        // keep the old test object.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        server.stop();
        EventBus.getDefault().unregister(this);
        CastManager.release();
        // The selected device is static: clearing it makes the next test start with none picked.
        CastDevice.select(null);
        // screen is still null if the test failed before signInAndSearch built it.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onCastBuffering(OnCastBufferingEvent event) {
        events.add("buffering");
    }

    @Subscribe
    public void onCastPlaying(OnCastPlayingEvent event) {
        events.add("playing");
    }

    /** The session sends the device the configuration, and a movie played from its detail while connected plays there. */
    @Test
    public void playingAMovieWhileConnectedPlaysItOnThePickedDevice() throws Exception {
        CastDevice tv = new CastDevice("Living room TV");
        // The device is picked before sign-in, so the cast session finds it once the app starts.
        CastDevice.select(tv);
        CiConfig.setDrmStatus(app, DrmStatus.SAFE);
        TestSupport.onWifi();
        signInAndSearch("signal");
        // The config is expected as message 0, the first thing sent once the device connects.
        TestSupport.idleUntil(tv::isConnected, 20000);
        JSONObject config = tv.getMessages().get(0);
        assertEquals("gvpConfig", config.getString("type"));
        // This must equal the device id TestSupport.signIn stores before signing in.
        assertEquals("device-registered-1", config.getJSONObject("value").getString("deviceId"));
        // The first-time casting dialog must appear within 10 s, and its text must be the cast_ftu
        // string.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        assertEquals(app.getString(R.string.cast_ftu), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        SearchActivity search = screen.get();
        // The content fragment may be replaced while results load, so each poll looks it up again
        // and needs a list with a non-empty adapter.
        TestSupport.idleUntil(() -> search.getSupportFragmentManager().findFragmentById(R.id.content_fragment) instanceof ListFragment
                && ((ListFragment) search.getSupportFragmentManager().findFragmentById(R.id.content_fragment)).getListAdapter() != null
                && !((ListFragment) search.getSupportFragmentManager().findFragmentById(R.id.content_fragment)).getListAdapter().isEmpty(), 20000);
        ((ListFragment) search.getSupportFragmentManager().findFragmentById(R.id.content_fragment)).getListView().performItemClick(null, 0, 0);
        // Clicking row 0 opens that result's detail; the wait lasts until its button row has
        // children.
        TestSupport.idleUntil(() -> search.findViewById(R.id.buttons_vod_detail) != null
                && ((ViewGroup) search.findViewById(R.id.buttons_vod_detail)).getChildCount() > 0, 20000);
        // Play is expected to be the first button; TestSupport.playButton finds it by its text
        // instead.
        View play = ((ViewGroup) search.findViewById(R.id.buttons_vod_detail)).getChildAt(0);
        assertEquals("Play", ((TextView) play).getText().toString());
        play.performClick();
        TestSupport.idleUntil(() -> events.contains("playing"), 20000);
        // The exact list proves buffering came before playing and that no other cast event came.
        assertEquals(Arrays.asList("buffering", "playing"), events);
        // The vod message follows the config at index 1. The same content id appears as a string
        // on the device and as a number to CastManager.
        assertEquals("vod", tv.getMessages().get(1).getString("type"));
        assertEquals("5003", tv.getContentId());
        assertTrue(CastManager.getInstance().isPlaying(5003, MediaType.MOVIE));
        // No activity was started, so Play did not open the local player.
        assertNull(shadowOf(search).getNextStartedActivity());
        // The detail's label names the device picked at the start of the test.
        assertEquals("Playing on Living room TV", ((TextView) search.findViewById(R.id.label_chromecast_vod_detail)).getText().toString());
    }

    /**
     * With a null user this signs in as the trusted device. It then builds SearchActivity from an
     * ACTION_SEARCH intent that carries the term, and runs it through setup.
     */
    private void signInAndSearch(String term) throws Exception {
        TestSupport.signIn(null, null);
        screen = Robolectric.buildActivity(SearchActivity.class, new Intent(Intent.ACTION_SEARCH).setClass(app, SearchActivity.class)
                .putExtra(SearchManager.QUERY, term)).setup();
    }
}
