/*
 * Plays catalog content through the real path: Home opens the detail, Play is pressed, and the
 * PlayerActivity it starts is built. Outcomes are judged by counting OnRenderStartEvent posts on
 * the default EventBus, or by the latest AlertDialog. setUp resets shared singletons, subscribes
 * this test, forces Wi-Fi, signs in and starts Home, which stays at index 0 of screens for every
 * play() call. Tests that play twice destroy the first player and remove it from screens in
 * between. tearDown unsubscribes first, then destroys all screens and stops the server.
 */
package com.melvero.mca.go.player.activities;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.local.data.preferences.SharedPreferencesManager;
import com.melvero.mca.go.local.settings.store.CiConfig;
import com.melvero.mca.go.navigation.DetailNavigator;
import com.melvero.mca.go.player.eventbus.events.player.OnRenderStartEvent;
import com.melvero.mca.go.player.persistence.tvsession.TvSessionManager;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import org.codehaus.jackson.node.ObjectNode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mx.movistar.go.R;
import server.GvpServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player screen against the stand-in backend's streams, the player SDK and the DRM agent.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /** A clear movie of the demo user's subscriptions; City of Kites (5102) is the protected one. */
    private static final long NIGHT_SIGNAL = 5003;

    private GvpServer server;
    private Application app;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Render starts seen since setUp; play() compares it with the value taken before its own
     * launch.
     */
    private int renderStarts;

    /**
     * Receives events only while registered, from setUp to tearDown.
     */
    @Subscribe
    public void onEvent(OnRenderStartEvent event) {
        renderStarts++;
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        app = RuntimeEnvironment.getApplication();
        CiConfig.configure(app);
        // The TvSessionManager singleton outlives each test instance, so its state is cleared
        // before every test.
        TvSessionManager.INSTANCE.reset();
        // Registered before sign-in and Home start, so no render event is missed.
        EventBus.getDefault().register(this);
        TestSupport.onWifi();
        signInAndStartHome();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void clearMoviePlaysAfterTheDeviceCheck() throws Exception {
        // Waits up to 20 s for Home's device check to write "SAFE" as drm_status in the ci_config
        // preferences before pressing Play.
        TestSupport.idleUntil(() -> "SAFE".equals(app.getSharedPreferences("ci_config", Context.MODE_PRIVATE)
                .getString("drm_status", null)), 20000);
        play(NIGHT_SIGNAL);
        // Exactly one render start, so the clear movie played once.
        assertEquals(1, renderStarts);
    }

    @Test
    public void aNetworkCatchupPlaysOnceItsSessionIsReady() throws Exception {
        // The Long Bridge: a network catch-up of a channel the demo user holds.
        play(5005);
        assertEquals(1, renderStarts);
    }

    @Test
    public void protectedMovieEndsInTheRightsError() throws Exception {
        // 5102 is City of Kites, the protected movie, so it is expected to fail instead of render.
        play(5102);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.player_rights_error), shadowOf(dialog).getMessage().toString());
        // No render at all for the protected movie.
        assertEquals(0, renderStarts);
    }

    @Test
    public void tracksComeFromTheResumeDataElseFromThePreferences() throws Exception {
        // Preferences set before the first launch, with no resume entry for this content yet.
        SharedPreferencesManager.setAudioLanguage(app, "eng");
        SharedPreferencesManager.setSubtitleLanguage(app, "spa");
        PlayerActivity player = play(NIGHT_SIGNAL);
        assertEquals("eng", player.tracks.getAudioCodeTrackSelected());
        assertEquals("spa", player.tracks.getSubtitleCodeTrackSelected());
        // Removes and destroys the last controller, the player, leaving Home at index 0 for the
        // next play().
        screens.remove(screens.size() - 1).pause().stop().destroy();

        // The user left the content in Spanish.
        ObjectNode resume = (ObjectNode) server.data().get("resumeData").get("demo").get(0);
        // Points the demo user's first resume entry at this content, with Spanish audio; dateIns
        // is set as given.
        resume.put("contentId", NIGHT_SIGNAL);
        resume.put("dateIns", 1765000000000L);
        resume.put("audioCode", "spa");
        // The resume entry's "spa" wins over the "eng" audio preference.
        assertEquals("spa", play(NIGHT_SIGNAL).tracks.getAudioCodeTrackSelected());
    }

    @Test
    public void changedAudioIsKeptForTheChannel() throws Exception {
        SharedPreferencesManager.setAudioLanguage(app, "spa");
        PlayerActivity player = play(NIGHT_SIGNAL);
        assertEquals("spa", player.tracks.getAudioCodeTrackSelected());
        // Opens the audio dialog; item 1, the second entry, is English here.
        player.findViewById(R.id.player_audio).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("eng", player.tracks.getAudioCodeTrackSelected());
        screens.remove(screens.size() - 1).pause().stop().destroy();

        // The content's channel now starts in the language chosen for it.
        assertEquals("eng", play(NIGHT_SIGNAL).tracks.getAudioCodeTrackSelected());
    }

    /** Opens the content's detail on Home, presses Play, and waits until the player screen it starts plays or fails. */
    private PlayerActivity play(long contentId) throws Exception {
        // Snapshot, so only a render caused by this launch ends the wait below.
        int before = renderStarts;
        // Index 0 is always the Home started in setUp.
        HomeActivity home = (HomeActivity) screens.get(0).get();
        // Only the id is set; the detail screen loads the rest from the server.
        ItaasVodCatalogItem content = new ItaasVodCatalogItem();
        content.id = contentId;
        DetailNavigator.openDetail(home, content);
        TestSupport.idleUntil(() -> TestSupport.playButton(home, contentId) != null, 20000);
        // Clears any earlier dialog, so a stale one cannot end the wait at the end of this method.
        ShadowAlertDialog.reset();
        TestSupport.playButton(home, contentId).performClick();
        // The Intent Home asked to start when Play was clicked; the PlayerActivity is built from
        // it by hand.
        Intent intent = TestSupport.nextStartedActivity(home, 20000);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        screens.add(controller);
        // Waits for either outcome: a new render start, or an error dialog.
        TestSupport.idleUntil(() -> renderStarts > before || ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
        return controller.get();
    }

    /** Signs the registered device in and starts Home, which checks the device before playback. */
    private void signInAndStartHome() throws Exception {
        // sdkInitialized is a static field, so it stays set across tests; resetting it to false
        // makes this Home start initialise the SDK again.
        Field checked = BaseActivity.class.getDeclaredField("sdkInitialized");
        checked.setAccessible(true);
        checked.set(null, false);
        TestSupport.signIn(null, null);
        TestSupport.loadUser();
        // Added first, so play() can find it at index 0.
        screens.add(Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtras(HomeActivity.getBundle())).setup());
    }
}
