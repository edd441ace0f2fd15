package com.melvero.mca.go.player.activities;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.go.local.data.preferences.SharedPreferencesManager;
import com.melvero.mca.go.local.settings.store.CiConfig;
import com.melvero.mca.go.player.eventbus.events.player.OnRenderStartEvent;
import com.melvero.mca.go.player.persistence.tvsession.TvSessionManager;
import com.melvero.mca.go.user.listeners.UserCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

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
import java.util.Collections;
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

    private GvpServer server;
    private Application app;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private int renderStarts;
    /** The client keeps its sign-in listeners weakly. */
    private SessionCallback signIn;

    @Subscribe
    public void onEvent(OnRenderStartEvent event) {
        renderStarts++;
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        app = RuntimeEnvironment.getApplication();
        CiConfig.configure(app);
        TvSessionManager.INSTANCE.reset();
        EventBus.getDefault().register(this);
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
        signInAndStartHome();
        TestSupport.idleUntil(() -> "SAFE".equals(app.getSharedPreferences("ci_config", Context.MODE_PRIVATE)
                .getString("drm_status", null)), 20000);
        play(item("clear.mpd"));
        TestSupport.idleUntil(() -> renderStarts == 1, 20000);
    }

    @Test
    public void protectedMovieEndsInTheRightsError() throws Exception {
        play(item("protected.mpd"));
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.player_rights_error), shadowOf(dialog).getMessage().toString());
        assertEquals(0, renderStarts);
    }

    @Test
    public void tracksAreThoseThePreferencesName() throws Exception {
        SharedPreferencesManager.setAudioLanguage(app, "eng");
        SharedPreferencesManager.setSubtitleLanguage(app, "spa");
        PlayerActivity player = play(item("clear.mpd"));
        assertEquals("eng", player.tracks.getAudioCodeTrackSelected());
        assertEquals("spa", player.tracks.getSubtitleCodeTrackSelected());
    }

    @Test
    public void changedAudioIsKeptForTheChannel() throws Exception {
        SharedPreferencesManager.setAudioLanguage(app, "spa");
        PlayerActivity player = play(item("clear.mpd"));
        assertEquals("spa", player.tracks.getAudioCodeTrackSelected());
        player.findViewById(R.id.player_audio).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("eng", player.tracks.getAudioCodeTrackSelected());
        screens.remove(0).pause().stop().destroy();

        // Another content of the same channel starts in the language chosen for the channel.
        PlayerActivity next = play(item("clear.mpd"));
        assertEquals("eng", next.tracks.getAudioCodeTrackSelected());
    }

    /** A movie of channel 9100 streamed from the backend. */
    private static VoDPlayableItem item(String stream) {
        VoDPlayableItem item = new VoDPlayableItem();
        item.id = 9001;
        item.providerId = 9100;
        Media media = new Media();
        media.mediaUrl = new Media.MediaUrl();
        media.mediaUrl.url = "http://127.0.0.1:" + GvpServer.DEFAULT_PORT + "/streams/" + stream;
        item.medias = Collections.singletonList(media);
        return item;
    }

    /** Opens the player as the app does, and waits until it plays or fails. */
    private PlayerActivity play(VoDPlayableItem item) throws Exception {
        int before = renderStarts;
        PlayerActivity.start(app, item, MediaType.MOVIE);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        screens.add(controller);
        TestSupport.idleUntil(() -> renderStarts > before || ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
        return controller.get();
    }

    /** Signs the registered device in and starts Home, which checks the device before playback. */
    private void signInAndStartHome() throws Exception {
        TestSupport.setDeviceId("device-registered-1");
        AppConfig.getInstance().initialize(app);
        Field checked = BaseActivity.class.getDeclaredField("sdkInitialized");
        checked.setAccessible(true);
        checked.set(null, false);
        final boolean[] ready = new boolean[2];
        signIn = new SessionCallback() {
            @Override
            public void onSessionReady(GvpSession session) {
                ready[0] = true;
            }

            @Override
            public void onSessionError(ApiException e) {
                throw new AssertionError(e);
            }
        };
        GVPClient.signInTrustedDevice(app, signIn);
        TestSupport.idleUntil(() -> ready[0], 20000);
        ConfigLoader.getInstance(app).load(new UserCallback() {
            @Override
            public void onUserLoaded(User user) {
                ready[1] = true;
            }

            @Override
            public void onUserError(ApiException e) {
                throw new AssertionError(e);
            }
        });
        TestSupport.idleUntil(() -> ready[1], 20000);
        screens.add(Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtras(HomeActivity.getBundle())).setup());
    }
}
