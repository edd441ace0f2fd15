/*
 * Checks the TV guide and the genre filter screen through Robolectric against a local test server
 * after signing in. Each test opens screens through start(), which records every controller so
 * tearDown can wind all of them down. The helpers read the guide's channel rows, each a ViewPager
 * of schedule pages, by matching each page's ScheduleItemHolder tag to the schedule the pager
 * shows. Tests that need time to pass move the server clock with GvpConfiguration.setTimeOffset,
 * idle the main looper past the guide's minute tick and restore the clock in a finally block.
 */
package com.melvero.mca.go.epg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.common.drawer.analytics.NavigationDrawer;
import com.melvero.mca.go.epg.activities.EPGFilterActivity;
import com.melvero.mca.go.epg.activities.TVGuideActivity;
import com.melvero.mca.go.epg.adapter.EPGPagerAdapter;
import com.melvero.mca.go.epg.adapter.EPGScheduleAdapter;
import com.melvero.mca.go.epg.adapter.ScheduleItemHolder;
import com.melvero.mca.go.home.HomeActivityTest;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.cache.CacheManager;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mx.movistar.go.R;
import server.GvpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TV guide and the EPG by genre, signed in against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TVGuideActivityTest {

    private GvpServer server;
    private Application app;
    /**
     * Every activity a test starts, in order; all of them are paused, stopped and destroyed in
     * tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        app = RuntimeEnvironment.getApplication();
        NavigationDrawer.Companion.reset();
        // Marking the config uninitialized makes it load again from this test's server and not
        // keep values from an earlier test.
        AppConfig.getInstance().initialized = false;
        ConfigLoader.getInstance(app).clear();
        // The schedule cache is a static instance that can outlive a test; closing it keeps cached
        // programs out of this test.
        if (CacheManager.getInstance() != null) {
            CacheManager.getInstance().close();
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void theGuideShowsWhatIsOnNowOnTheUsersChannels() throws Exception {
        TVGuideActivity guide = signInAndOpenGuide();
        // One row per channel of the user's, each as "channel: program on now".
        assertEquals(Arrays.asList("Canal Uno: Morning film", "Deportes: Football live", "Infantil: Cartoons"), onNow(guide));
    }

    @Test
    public void theGuideKeepsTheProgramsFromNowToTheEndOfTheThirdDay() throws Exception {
        signInAndOpenGuide();
        // The cache must end where getCacheEnd puts three days from the server's current time.
        assertEquals(CacheManager.getCacheEnd(GvpConfiguration.getServerTime(), 3, false), CacheManager.scheduleCacheEnd);
        List<String> kept = new ArrayList<>();
        // Channel 1 is Canal Uno, whose on-now program is Morning film.
        for (LiveSchedule schedule : CacheManager.getInstance().getSchedules().get(1L)) {
            kept.add(schedule.name);
        }
        // Early news has ended; Late film starts on the fifth day.
        assertEquals(Arrays.asList("Morning film", "Noon news", "Series marathon"), kept);
    }

    @Test
    public void theOnNowBarMovesOnAfterTheUserComesBackToTheGuide() throws Exception {
        TVGuideActivity guide = signInAndOpenGuide();
        // The pause and resume come before the first reading, so the bar is read in its state
        // after the user comes back.
        screens.get(0).pause().resume();
        int aired = onNowProgress(guide);
        // The server clock's lead over the device clock in seconds, kept so the finally block can
        // put the clock back.
        long offset = GvpConfiguration.getServerTime() - System.currentTimeMillis() / 1000;
        // Half an hour later Morning film is still on; the guide's minute tick moves its bar on.
        GvpConfiguration.setTimeOffset(GvpConfiguration.getServerTime() + 1800);
        try {
            // 61 seconds of main looper time is just past one minute tick, which makes the guide
            // refresh its on-now bars.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertTrue(onNowProgress(guide) > aired);
        } finally {
            // Restores the original server time even when the assert fails, so later tests see the
            // same clock.
            GvpConfiguration.setTimeOffset(System.currentTimeMillis() / 1000 + offset);
        }
    }

    @Test
    @Config(qualifiers = "large-land")
    public void onATabletOnlyTheLastPageHasTheLastPagesLayout() throws Exception {
        // Runs with large-land qualifiers, the tablet layout.
        TVGuideActivity guide = signInAndOpenGuide();
        long offset = GvpConfiguration.getServerTime() - System.currentTimeMillis() / 1000;
        // Two hours later Morning film has ended and leaves Canal Uno's strip at the minute tick.
        GvpConfiguration.setTimeOffset(GvpConfiguration.getServerTime() + 7200);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            ViewPager pager = ((ViewGroup) guide.findViewById(R.id.list_epg_channels)).getChildAt(0).findViewById(R.id.pager_channel_epg);
            assertEquals(2, pager.getAdapter().getCount());
            int lastLayouts = 0;
            for (int i = 0; i < pager.getChildCount(); i++) {
                // A child whose view id is above 2 is counted as carrying the last page's layout,
                // and only one such child may exist.
                lastLayouts += pager.getChildAt(i).getId() > 2 ? 1 : 0;
            }
            assertEquals(1, lastLayouts);
        } finally {
            GvpConfiguration.setTimeOffset(System.currentTimeMillis() / 1000 + offset);
        }
    }

    /** How much of Canal Uno's program on now the bar on its cover shows as aired. */
    private static int onNowProgress(TVGuideActivity guide) {
        // Canal Uno is the first row, and 1002 is its on-now schedule; pages are found by tag
        // because ViewPager child order need not follow page order.
        ViewPager pager = ((ViewGroup) guide.findViewById(R.id.list_epg_channels)).getChildAt(0).findViewById(R.id.pager_channel_epg);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ScheduleItemHolder page = (ScheduleItemHolder) pager.getChildAt(i).getTag();
            if (page.scheduleId == 1002) {
                return ((ProgressBar) page.coverLayout.getChildAt(0)).getProgress();
            }
        }
        // -1 when that schedule's page is not among the laid-out children.
        return -1;
    }

    @Test
    public void choosingAGenreNarrowsTheDaysPrograms() throws Exception {
        TVGuideActivity guide = signInAndOpenGuide();
        // The toolbar click only records the next intent; it is checked and then started by hand
        // below.
        guide.toolbar.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(EPGFilterActivity.class.getName(), next.getComponent().getClassName());
        EPGFilterActivity epg = start(EPGFilterActivity.class, next);
        TestSupport.idleUntil(() -> today(epg) != null, 10000);
        // Before any genre is chosen, today's page lists Morning film but not Football live.
        assertTrue(today(epg).contains("Morning film"));
        assertFalse(today(epg).contains("Football live"));

        epg.findViewById(R.id.footbar).performClick();
        RecyclerView genres = epg.findViewById(R.id.filter_genres_epg);
        TestSupport.idleUntil(() -> genres.findViewHolderForAdapterPosition(2) != null, 10000);
        // Picks the third genre in the list (position 2) once its holder is laid out, then submits
        // the filter.
        genres.findViewHolderForAdapterPosition(2).itemView.performClick();
        epg.findViewById(R.id.filter_button_submit).performClick();
        // With that genre, today's page must list Football live alone.
        TestSupport.idleUntil(() -> Arrays.asList("Football live").equals(today(epg)), 10000);
    }

    @Test
    public void backFromAProgramsDetailTitlesTheGuideAgainAndTheFilterHasItsOwnTitle() throws Exception {
        TestSupport.signIn(null, null);
        TestSupport.loadUser();
        // Starts home with its own bundle, then waits for the drawer to hold the My TV item before
        // choosing from it.
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class).putExtras(HomeActivity.getBundle()));
        TestSupport.idleUntil(() -> home.navigationDrawer.getDrawer().getDrawerItem(Destination.MY_TV.getCodeLong()) != null, 20000);
        // HomeActivityTest.open returns the intent the drawer choice started, which is then
        // started here.
        TVGuideActivity guide = start(TVGuideActivity.class, HomeActivityTest.open(home, Destination.TV_GUIDE.getCodeLong()));
        // The first row ending in the no-info text means schedules have not arrived yet, so the
        // wait goes on.
        TestSupport.idleUntil(() -> onNow(guide).size() == 3 && !onNow(guide).get(0).endsWith(app.getString(R.string.epg_no_info)), 20000);
        assertEquals("TV GUIDE", guide.getSupportActionBar().getTitle());

        // Canal Uno's program on now, as LiveDetailTest opens it.
        ViewPager pager = ((ViewGroup) guide.findViewById(R.id.list_epg_channels)).getChildAt(0).findViewById(R.id.pager_channel_epg);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ScheduleItemHolder page = (ScheduleItemHolder) pager.getChildAt(i).getTag();
            // Clicks the details area when it takes clicks, otherwise the whole item, to open the
            // program's detail.
            if (page.scheduleId == 1002) {
                (page.detailsLayout.isClickable() ? page.detailsLayout : page.itemLayout).performClick();
            }
        }
        // Showing the detail retitles the guide's action bar with the program's name.
        TestSupport.idleUntil(() -> "Morning film".equals(String.valueOf(guide.getSupportActionBar().getTitle())), 20000);
        guide.onBackPressed();
        // Back must pop the detail's back stack entry and restore the guide's title.
        TestSupport.idleUntil(() -> guide.getCurrentBackStackEntry() == null, 5000);
        assertEquals("TV GUIDE", guide.getSupportActionBar().getTitle());

        // The last drawer choice is My TV's Wishlist; the filter shows its own title.
        HomeActivityTest.open(home, Destination.MY_TV.getCodeLong());
        // Moves the drawer's last choice to My TV's Wishlist before the filter opens, so the
        // filter title cannot come from the guide.
        HomeActivityTest.open(home, Destination.MY_TV_WISHLIST.getCodeLong());
        guide.toolbar.performClick();
        EPGFilterActivity epg = start(EPGFilterActivity.class, shadowOf(guide).getNextStartedActivity());
        TestSupport.idleUntil(() -> today(epg) != null, 10000);
        // The filter shows its own title, here in a different case from the guide's "TV GUIDE".
        assertEquals("TV guide", epg.getSupportActionBar().getTitle());
    }

    private TVGuideActivity signInAndOpenGuide() throws Exception {
        TestSupport.signIn(null, null);
        TVGuideActivity guide = start(TVGuideActivity.class, new Intent(app, TVGuideActivity.class));
        // Returns once three rows show and the first has real program info.
        TestSupport.idleUntil(() -> onNow(guide).size() == 3 && !onNow(guide).get(0).endsWith(app.getString(R.string.epg_no_info)), 20000);
        return guide;
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Recorded so tearDown can wind down each started screen.
        screens.add(controller);
        return controller.get();
    }

    /** "Channel: title" of each row, the title as the page on show reads it. */
    private static List<String> onNow(TVGuideActivity guide) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = guide.findViewById(R.id.list_epg_channels);
        // Empty while the channel list is not yet in the layout.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            ViewPager pager = list.getChildAt(i).findViewById(R.id.pager_channel_epg);
            // The schedule for the pager's current item, the program on now, as the adapter gives
            // it.
            LiveSchedule current = ((EPGScheduleAdapter) pager.getAdapter()).getSchedule(pager.getCurrentItem());
            for (int j = 0; j < pager.getChildCount(); j++) {
                ScheduleItemHolder page = (ScheduleItemHolder) pager.getChildAt(j).getTag();
                // Only the page whose tag matches that schedule is read, since other laid-out
                // pages show neighbouring programs.
                if (page.scheduleId == current.id) {
                    rows.add(((TextView) list.getChildAt(i).findViewById(R.id.text_channel_epg)).getText() + ": " + page.titleView.getText());
                }
            }
        }
        return rows;
    }

    /** Names of the programs on today's page. */
    private static List<String> today(EPGFilterActivity epg) {
        for (android.support.v4.app.Fragment page : epg.getSupportFragmentManager().getFragments()) {
            // Today's page is the EPGPagerAdapter.Page with day 0 whose view exists.
            if (page instanceof EPGPagerAdapter.Page && page.getArguments().getInt("day") == 0 && page.getView() != null) {
                ListView list = (ListView) page.getView();
                List<String> names = new ArrayList<>();
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // Each item is a string whose first seven characters are dropped, leaving the
                    // name the tests compare.
                    names.add(((String) list.getAdapter().getItem(i)).substring(7));
                }
                return names;
            }
        }
        // Null until today's page has a view, which the tests wait on.
        return null;
    }
}
