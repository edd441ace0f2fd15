/*
 * Opens the preferences screen the way the drawer does and reads the audio and subtitle lists
 * built from the backend's language key values. It picks a subtitle, destroys the screen, and
 * checks that the choice is saved and shown checked on the next launch. It then starts a
 * PlayerActivity for a hand-built item on the server's clear stream and waits for rendering. It
 * reads the player's private tracks field to confirm the saved subtitle was selected. The EventBus
 * subscription that sets the rendering flag is held only around the player launch.
 */
package com.melvero.mca.go.preferences;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.common.drawer.NavigationExtras;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.go.local.data.preferences.SharedPreferencesManager;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.go.player.activities.PlayerActivity;
import com.melvero.mca.go.player.eventbus.events.player.OnRenderStartEvent;
import com.melvero.mca.go.player.tracks.PlaybackTracks;
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.type.MediaType;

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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mx.movistar.go.R;
import server.GvpServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The preferences screen, as the drawer opens it, with the languages of the backend's key values.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTVPreferenceActivityTest {

    private GvpServer server;
    private Application app;
    /**
     * Set by onEvent when playback renders; the player wait polls it.
     */
    private boolean rendering;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        app = RuntimeEnvironment.getApplication();
        // ConfigLoader is a singleton, so its cached configuration is cleared before each test.
        ConfigLoader.getInstance(app).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The chosen subtitle language is saved as the screen closes, and is the one checked next time. */
    @Test
    public void chosenSubtitleLanguageIsKeptWhenTheScreenCloses() throws Exception {
        // Signs in with explicit demo credentials.
        TestSupport.signIn("demo", "demo1234");
        ActivityController<PayTVPreferenceActivity> screen = start();
        PayTVPreferenceActivity activity = screen.get();
        assertEquals(Arrays.asList("Default", "English", "Portuguese", "Spanish"), rows(activity, R.id.recycler_audios, false));
        assertEquals(Arrays.asList("Default", "No linguistic content", "English", "Spanish"), rows(activity, R.id.recycler_subtitles, false));
        // Before any choice, only "Default" is checked in the subtitle list.
        assertEquals(Arrays.asList("Default"), rows(activity, R.id.recycler_subtitles, true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.switch_autoplay).getVisibility());

        RecyclerView subtitles = activity.findViewById(R.id.recycler_subtitles);
        // Row 2, the third row after "Default" and "No linguistic content", is "English".
        subtitles.getChildAt(2).performClick();
        // Waits up to 5 s until English alone is checked.
        TestSupport.idleUntil(() -> rows(activity, R.id.recycler_subtitles, true).equals(Arrays.asList("English")), 5000);
        // The choice is saved as the screen closes, so the preference is read only after destroy.
        screen.pause().stop().destroy();
        assertEquals("eng", SharedPreferencesManager.getSubtitleLanguage(app));
        // Audio was never changed, so its saved value stays empty.
        assertEquals("", SharedPreferencesManager.getAudioLanguage(app));

        ActivityController<PayTVPreferenceActivity> again = start();
        assertEquals(Arrays.asList("English"), rows(again.get(), R.id.recycler_subtitles, true));
        again.pause().stop().destroy();

        // The next playback picks that subtitle.
        VoDPlayableItem item = new VoDPlayableItem();
        // A hand-built item whose single media points at the server's clear stream, so no catalog
        // lookup is needed.
        item.id = 9001;
        Media media = new Media();
        media.mediaUrl = new Media.MediaUrl();
        media.mediaUrl.url = "http://127.0.0.1:" + GvpServer.DEFAULT_PORT + "/streams/clear.mpd";
        item.medias = Collections.singletonList(media);
        // Registered just before the launch, so the flag reflects this player only.
        EventBus.getDefault().register(this);
        // Starts the player through the application context; Robolectric records the Intent, and
        // the controller below is built from it.
        PlayerActivity.start(app, item, MediaType.MOVIE);
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TestSupport.idleUntil(() -> rendering, 20000);
        EventBus.getDefault().unregister(this);
        // tracks is read by reflection on the running player's instance.
        Field tracks = PlayerActivity.class.getDeclaredField("tracks");
        tracks.setAccessible(true);
        assertEquals("eng", ((PlaybackTracks) tracks.get(player.get())).getSubtitleCodeTrackSelected());
        player.pause().stop().destroy();
    }

    @Subscribe
    public void onEvent(OnRenderStartEvent event) {
        rendering = true;
    }

    /** As the drawer's Preferences item opens it. */
    private ActivityController<PayTVPreferenceActivity> start() {
        // "extraNav" carries the same NavigationExtras that the drawer's Preferences item passes.
        Intent intent = new Intent(app, PayTVPreferenceActivity.class).putExtra("extraNav",
                NavigationExtras.create(Destination.MY_ACCOUNT_PREFERENCES, "Preferences", 0, true));
        return Robolectric.buildActivity(PayTVPreferenceActivity.class, intent).setup();
    }

    /** The names in the list's rows, or only in its checked rows. */
    private static List<String> rows(PayTVPreferenceActivity activity, int list, boolean checkedOnly) throws Exception {
        RecyclerView recycler = activity.findViewById(list);
        // Waits until every adapter item has a child view, so the loop below sees the whole list.
        TestSupport.idleUntil(() -> recycler.getChildCount() == recycler.getAdapter().getItemCount(), 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Each row is expected to be a CheckedTextView; its checked state marks the selected
            // language.
            CheckedTextView row = (CheckedTextView) recycler.getChildAt(i);
            if (!checkedOnly || row.isChecked()) {
                names.add(row.getText().toString());
            }
        }
        return names;
    }
}
