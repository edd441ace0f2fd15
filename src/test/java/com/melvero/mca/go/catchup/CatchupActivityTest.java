/*
 * Drives the catch-up screen under Robolectric against a local backend that TestSupport.startHost
 * starts for each test; tests edit the backend's JSON tree before opening screens. setUp also
 * turns the clientReady toggle off and empties the catalog, config and request caches, so a test
 * starts without data loaded by an earlier one. There are two ways to open the screen.
 * openAnonymousCatchup signs in anonymously and starts the activity on the anonymous root channel.
 * openCatchupFromTheDrawer resets process-wide state, signs in, shows Home and starts the activity
 * from the intent that Home's drawer item gives. assertRows then waits for and checks the first
 * two list rows, and tearDown destroys every controller built and stops the server.
 */
package com.melvero.mca.go.catchup;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.catalog.CatalogManager;
import com.melvero.mca.go.catchup.activities.CatchupActivity;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.config.PayTVConfiguration;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.common.drawer.analytics.NavigationDrawer;
import com.melvero.mca.go.detail.VodDetailFragment;
import com.melvero.mca.go.home.HomeActivityTest;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.go.local.settings.store.CiConfig;
import com.melvero.mca.go.player.activities.PlayerActivity;
import com.melvero.mca.go.player.eventbus.events.player.OnRenderStartEvent;
import com.melvero.mca.go.player.persistence.tvsession.TvSessionManager;
import com.melvero.mca.go.thematic.activities.ThematicActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSpiceService;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mx.movistar.go.R;
import server.GvpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The catch-up screen on the anonymous root channel, as the login's anonymous button opens it,
 * and the demo user's from the drawer with the client ready, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CatchupActivityTest {

    /**
     * The backend started in setUp. Its data() tree is mutable JSON, and tests change it to shape
     * the replies the app gets.
     */
    private GvpServer server;
    private Application app;
    /**
     * The anonymous sign-in callback. A session error throws AssertionError, so a failed sign-in
     * fails the test instead of leaving the wait to time out.
     */
    private SessionCallback signIn;
    /**
     * Set by the sign-in callback and polled by idleUntil in openAnonymousCatchup.
     */
    private boolean ready;
    /**
     * Only set by openAnonymousCatchup, so it stays null in tests that use the drawer path;
     * tearDown destroys it apart from screens.
     */
    private ActivityController<CatchupActivity> screen;
    /**
     * Every other controller a test builds (Home, a second catch-up, the player, the thematic
     * screen), destroyed in tearDown in the order they were added.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Counted by onEvent only while the test is registered on EventBus; the playback test expects
     * exactly one.
     */
    private int renderStarts;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        // Back and the Amazon flow as the code takes them while the client is not ready.
        ((ObjectNode) server.data().get("keyValues").get("global").get("feature_toggles")).put("clientReady", false);
        // Catalog and config instances come from getInstance, so they are cleared here and this
        // test's screens start without data loaded by an earlier test.
        app = RuntimeEnvironment.getApplication();
        CatalogManager.getInstance(app).clear();
        ConfigLoader.getInstance(app).clear();
        // Replies the client cached in an earlier test (key values) are not this test's.
        GVPSpiceService.clearCache();
    }

    @After
    public void tearDown() {
        // Null when the test opened the screen only through the drawer path.
        if (screen != null) {
            // Walks the lifecycle back down from the resumed state that setup() left the activity
            // in.
            screen.pause().stop().destroy();
        }
        for (ActivityController<?> shown : screens) {
            shown.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Signs in anonymously as the login's anonymous button does, then opens the screen as the login
     * then does, on the anonymous root channel; returns the screen's list.
     */
    private ListView openAnonymousCatchup() throws Exception {
        // Initialised before the anonymous sign-in that follows.
        AppConfig.getInstance().initialize(app);
        signIn = new SessionCallback() {
            @Override
            public void onSessionReady(GvpSession session) {
                ready = true;
            }

            @Override
            public void onSessionError(ApiException e) {
                throw new AssertionError(e);
            }
        };
        GVPClient.signInAsAnonymous(app, signIn);
        // Both the session and a nonzero anonymous root id are needed, because the intent below
        // carries that id; the wait treats 0 as not yet known.
        TestSupport.idleUntil(() -> ready && PayTVConfiguration.getAnonymousModeRootId() != 0, 20000);
        Intent intent = new Intent(app, CatchupActivity.class).putExtra("channelId", PayTVConfiguration.getAnonymousModeRootId());
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when the title is polled.
        screen = Robolectric.buildActivity(CatchupActivity.class, intent).setup();
        CatchupActivity catchup = screen.get();
        // The action bar shows the root channel's name only once the channel has loaded, so the
        // list is read after the screen has its data.
        TestSupport.idleUntil(() -> "Cinema".equals(catchup.getSupportActionBar().getTitle()), 20000);
        return catchup.findViewById(R.id.list_base_list);
    }

    /**
     * rows alternates titles and schedules texts: rows[0] and rows[1] are row 0's title and
     * schedules, rows[2] and rows[3] are row 1's. With four strings the list must have exactly 4 /
     * 2 = 2 rows.
     */
    private static void assertRows(ListView list, String... rows) throws Exception {
        // The schedules texts are part of the wait, not asserted afterwards, so a list whose rows
        // exist but whose schedules are not yet filled in does not pass early. The count check
        // comes first and short-circuits, so getChildAt(1) is only reached once two rows exist.
        TestSupport.idleUntil(() -> list.getChildCount() == rows.length / 2
                && rows[1].equals(text(list, 0, R.id.text_schedules_catchup_channel))
                && rows[3].equals(text(list, 1, R.id.text_schedules_catchup_channel)), 20000);
        assertEquals(rows[0], text(list, 0, R.id.text_title_catchup_channel));
        assertEquals(rows[2], text(list, 1, R.id.text_title_catchup_channel));
    }

    private static String text(ListView list, int row, int id) {
        // getChildAt returns null for a row that is not laid out, which would throw here. Callers
        // reach this only after checking the row count.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void anonymousRootShowsItsChannelsRecommendedPastSchedules() throws Exception {
        // With the backend data unchanged, each channel row shows a single past schedule.
        assertRows(openAnonymousCatchup(), "Cinema Action", "Night Chase", "Cinema Drama", "Quiet Letters");
    }

    @Test
    public void withoutGeneralRecommendationsEachChannelShowsAllItsPastSchedules() throws Exception {
        ((ObjectNode) server.data().get("keyValues").get("global").get("recomm")).put("generalActive", false);
        assertRows(openAnonymousCatchup(), "Cinema Action", "Night Chase\nHarbour Heist", "Cinema Drama", "Quiet Letters\nThe Long Winter");
    }

    @Test
    public void morningBulletinOpensItsDetailAndPlays() throws Exception {
        // Registering makes onEvent count render starts. The finally block unregisters, so a
        // failed wait does not leave this instance on the default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            CatchupActivity catchup = openCatchupFromTheDrawer();
            ListView list = catchup.findViewById(R.id.list_base_list);
            assertRows(list, "News 24", "Morning Bulletin", "Series Club", "Harbour Street, episode 1");
            TextView schedules = list.getChildAt(0).findViewById(R.id.text_schedules_catchup_channel);
            ((Spanned) schedules.getText()).getSpans(0, schedules.length(), ClickableSpan.class)[0].onClick(schedules);
            // The play button for content 3011 only appears once the detail has loaded, so the
            // test waits for it before clicking.
            TestSupport.idleUntil(() -> TestSupport.playButton(catchup, 3011) != null, 20000);
            TestSupport.playButton(catchup, 3011).performClick();
            // Robolectric records the started intent but does not launch it, so the player is
            // built by hand from that intent and kept in screens for teardown.
            Intent player = TestSupport.nextStartedActivity(catchup, 20000);
            assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
            screens.add(Robolectric.buildActivity(PlayerActivity.class, player).setup());
            // Exactly one render start means playback began once for this click.
            TestSupport.idleUntil(() -> renderStarts == 1, 20000);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void backEndsWhereTheDrawersCatchupItemLeads() throws Exception {
        CatchupActivity catchup = openCatchupFromTheDrawer();
        assertRows(catchup.findViewById(R.id.list_base_list), "News 24", "Morning Bulletin", "Series Club", "Harbour Street, episode 1");
        // Back from the catch-up that the drawer opened starts a new intent rather than simply
        // finishing the activity.
        catchup.onBackPressed();
        Intent back = TestSupport.nextStartedActivity(catchup, 5000);
        assertEquals(CatchupActivity.class.getName(), back.getComponent().getClassName());
        // The -1 default would show up if the channelId extra were missing; 300 is the channel
        // behind the drawer's catch-up item.
        assertEquals(300, back.getLongExtra("channelId", -1));
        // Building the started intent checks that back lands on the same catch-up screen, with the
        // drawer item's title and the same rows.
        ActivityController<CatchupActivity> again = Robolectric.buildActivity(CatchupActivity.class, back).setup();
        screens.add(again);
        assertEquals("Catch-up TV", again.get().getSupportActionBar().getTitle());
        assertRows(again.get().findViewById(R.id.list_base_list), "News 24", "Morning Bulletin", "Series Club", "Harbour Street, episode 1");
    }

    @Test
    public void backFromTheAnonymousCatchupEndsWhereTheDrawersCinemaItemLeads() throws Exception {
        ((ObjectNode) server.data().get("keyValues").get("global").get("feature_toggles")).put("clientReady", true);
        // The drawer is reset so its items are built again for this test, with clientReady now on.
        NavigationDrawer.Companion.reset();
        ListView list = openAnonymousCatchup();
        assertRows(list, "Cinema Action", "Night Chase", "Cinema Drama", "Quiet Letters");
        // Back is pressed only once the drawer holds item 100, because back leads to that item's
        // screen.
        TestSupport.idleUntil(() -> screen.get().navigationDrawer.getDrawer().getDrawerItem(100L) != null, 20000);
        screen.get().onBackPressed();
        Intent back = TestSupport.nextStartedActivity(screen.get(), 5000);
        assertEquals(ThematicActivity.class.getName(), back.getComponent().getClassName());
        // 100 is the drawer item waited for above, so back opens the thematic screen for that
        // channel.
        assertEquals(100, back.getLongExtra("channelId", -1));
        ActivityController<ThematicActivity> cinema = Robolectric.buildActivity(ThematicActivity.class, back).setup();
        screens.add(cinema);
        // The thematic screen's title turns to the channel's name once it has loaded.
        TestSupport.idleUntil(() -> "Cinema".equals(String.valueOf(cinema.get().getSupportActionBar().getTitle())), 20000);
    }

    @Subscribe
    public void onEvent(OnRenderStartEvent event) {
        // EventBus calls this only while the test is registered, and by default on the thread that
        // posts the event.
        renderStarts++;
    }

    /** As the demo user on Wi-Fi with the client ready: Home, then the drawer's Catch-up. */
    private CatchupActivity openCatchupFromTheDrawer() throws Exception {
        ((ObjectNode) server.data().get("keyValues").get("global").get("feature_toggles")).put("clientReady", true);
        // Wi-Fi, the CI configuration and the reset state below are all set before the sign-in and
        // before Home is built.
        TestSupport.onWifi();
        CiConfig.configure(app);
        // The flag is private and static, so reflection resets it; set(null, false) works because
        // a static field needs no instance.
        Field checked = BaseActivity.class.getDeclaredField("sdkInitialized");
        checked.setAccessible(true);
        checked.set(null, false);
        // These singletons and static flags would otherwise keep state from an earlier test in the
        // same JVM.
        TvSessionManager.INSTANCE.reset();
        NavigationDrawer.Companion.reset();
        AppConfig.getInstance().initialized = false;
        TestSupport.signIn(null, null);
        TestSupport.loadUser();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtras(HomeActivity.getBundle())).setup();
        screens.add(home);
        // The MY_TV item showing in the drawer is taken as the sign that the drawer has loaded its
        // items.
        TestSupport.idleUntil(() -> home.get().navigationDrawer.getDrawer().getDrawerItem(Destination.MY_TV.getCodeLong()) != null, 20000);
        // HomeActivityTest.open returns the intent that Home starts for the drawer's catch-up
        // item, and the screen is built from it as the app would.
        ActivityController<CatchupActivity> catchup = Robolectric.buildActivity(CatchupActivity.class,
                HomeActivityTest.open(home.get(), Destination.CATCHUP.getCodeLong())).setup();
        screens.add(catchup);
        return catchup.get();
    }

    /** The texts the view shows. */
    private static List<String> texts(View view) {
        // Collects texts depth-first in pre-order: a layout with a title and then a group holding
        // "a" and "b" gives [title, a, b]. A view that holds no TextView gives an empty list.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // For a view that is not a ViewGroup the condition fails at once, so the loop runs zero
        // times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void aPastScheduleOpensItsContentsDetail() throws Exception {
        ListView list = openAnonymousCatchup();
        assertRows(list, "Cinema Action", "Night Chase", "Cinema Drama", "Quiet Letters");
        TextView schedules = list.getChildAt(0).findViewById(R.id.text_schedules_catchup_channel);
        ((Spanned) schedules.getText()).getSpans(0, schedules.length(), ClickableSpan.class)[0].onClick(schedules);
        // The first schedule on the anonymous root is "Night Chase". The wait ends only when the
        // content fragment is a VodDetailFragment whose view exists and whose title matches.
        TestSupport.idleUntil(() -> {
            Fragment shown = screen.get().getSupportFragmentManager().findFragmentById(R.id.content_fragment);
            return shown instanceof VodDetailFragment && shown.getView() != null
                    && "Night Chase".equals(((TextView) shown.getView().findViewById(R.id.text_title_vod_detail)).getText().toString());
        }, 20000);
        // Its year and length, as the catalogue gives them.
        assertTrue(texts(screen.get().getSupportFragmentManager().findFragmentById(R.id.content_fragment).getView()).contains("2019 · 100 min"));
    }
}
