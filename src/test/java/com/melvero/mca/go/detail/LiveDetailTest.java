/*
 * Opens the TV guide for the signed-in user, clicks a program's page in a channel's pager and
 * waits for its live detail to show the expected visible buttons. Tests then click buttons by
 * label and check the results: EventBus events collected in events, the backend's recordings data,
 * alert dialogs or started intents. setUp resets the drawer, config and cache singletons before
 * registering on the bus; tearDown unregisters, destroys the guide and stops the server. open,
 * buttons and click are public and static and need only the guide or the fragment.
 */
package com.melvero.mca.go.detail;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.bus.events.PlaybackEvent;
import com.melvero.mca.go.bus.events.SubscriptionEvent;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.drawer.analytics.NavigationDrawer;
import com.melvero.mca.go.epg.activities.TVGuideActivity;
import com.melvero.mca.go.epg.adapter.ScheduleItemHolder;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.gvpclient.cache.CacheManager;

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
 * A program's live detail, opened from the TV guide of the demo user (who has Canal Uno and
 * Deportes, a start-over channel, but not Infantil, which Kids Club includes) against the stand-in
 * backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailTest {

    private GvpServer server;
    private Application app;
    /**
     * Set by openGuide so tearDown can destroy the guide.
     */
    private ActivityController<TVGuideActivity> controller;
    /**
     * Every PlaybackEvent and SubscriptionEvent posted while the test is registered, in arrival
     * order; tests read index 0 as the first one their click caused.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        app = RuntimeEnvironment.getApplication();
        NavigationDrawer.Companion.reset();
        AppConfig.getInstance().initialized = false;
        ConfigLoader.getInstance(app).clear();
        // getInstance can return null here, so the cache is closed only when one exists.
        if (CacheManager.getInstance() != null) {
            CacheManager.getInstance().close();
        }
        // Registered last, after the singletons are reset.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistered before the guide is destroyed, so events posted during teardown are not
        // collected.
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Subscribe
    public void onEvent(PlaybackEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(SubscriptionEvent event) {
        events.add(event);
    }

    @Test
    public void aProgramOnNowPlaysLiveRecordsAndSharesAndBackReturnsToTheGuide() throws Exception {
        TVGuideActivity guide = openGuide();
        // Schedule 1002 is on now on a channel the user holds, so its detail offers live play,
        // recording and sharing, in that order.
        LiveDetailFragment detail = open(guide, 1002, Arrays.asList("Play live", "Rec", "Share"));

        click(detail, "Play live");
        // The first event is the play request for item 1, carrying its stream address.
        PlaybackEvent play = (PlaybackEvent) events.get(0);
        assertEquals(1, play.item.id);
        assertEquals("http://127.0.0.1:18080/streams/clear.mpd", play.item.medias.get(0).mediaUrl.url);

        click(detail, "Share");
        // Share starts a chooser whose wrapped intent sends plain text.
        Intent chooser = TestSupport.nextStartedActivity(guide, 5000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // Back closes the detail, and the guide's own fragment returns to the content area.
        guide.onBackPressed();
        TestSupport.idleUntil(() -> guide.getSupportFragmentManager().findFragmentById(R.id.content_fragment) instanceof com.melvero.mca.go.epg.fragments.TVGuideFragment, 5000);
    }

    @Test
    public void aStartOverProgramOnNowRestartsFromItsStart() throws Exception {
        // Schedule 2001 is on the start-over channel, so its detail adds Restart after Play live.
        LiveDetailFragment detail = open(openGuide(), 2001, Arrays.asList("Play live", "Restart", "Rec", "Share"));
        click(detail, "Restart");
        PlaybackEvent restart = (PlaybackEvent) events.get(0);
        // The restart address is the live address with "#t=posix:" and the schedule's startTime
        // appended, so a startTime of 1000 makes it end in "#t=posix:1000".
        assertEquals("http://127.0.0.1:18080/streams/clear.mpd#t=posix:" + detail.schedule.startTime, restart.item.medias.get(0).mediaUrl.url);
    }

    @Test
    public void aChannelTheUserDoesntHoldOffersItsSubscription() throws Exception {
        // Schedule 3001 is on a channel the user does not hold, so its detail offers only the
        // subscription that includes the channel, and sharing.
        LiveDetailFragment detail = open(openGuide(), 3001, Arrays.asList("Subscribe to Kids Club", "Share"));
        click(detail, "Subscribe to Kids Club");
        // The event carries the id of the subscription offered, 502.
        assertEquals(502, ((SubscriptionEvent) events.get(0)).subscriptionId);
    }

    @Test
    public void recThenCancelTwiceEachChangeTheUsersRecordings() throws Exception {
        LiveDetailFragment detail = open(openGuide(), 1002, Arrays.asList("Play live", "Rec", "Share"));
        // A second round checks that recording and cancelling work again after the first round,
        // and that the button resizes each time.
        for (int i = 0; i < 2; i++) {
            click(detail, "Rec");
            TestSupport.idleUntil(() -> buttons(detail).contains("Cancel recording"), 20000);
            // The backend's list for the demo user holds exactly the recorded schedule.
            assertEquals("[1002]", server.data().get("recordings").get("demo").toString());
            assertEquals(app.getString(R.string.detail_stb_alert_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            // "Rec" and "Cancel recording" differ in length, so each time the label changes the
            // button must be remeasured to fit the new text.
            assertFitsItsText(detail, "Cancel recording");

            click(detail, "Cancel recording");
            TestSupport.idleUntil(() -> buttons(detail).contains("Rec"), 20000);
            assertEquals("[]", server.data().get("recordings").get("demo").toString());
            assertFitsItsText(detail, "Rec");
        }
    }

    @Test
    public void anOverlappingRecordingShowsTheConflictAlert() throws Exception {
        ((ObjectNode) server.data().get("recordings")).putArray("demo").add(2001L);
        LiveDetailFragment detail = open(openGuide(), 1002, Arrays.asList("Play live", "Rec", "Share"));
        // No dialog exists before the click, so the one waited for below comes from Rec.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(detail, "Rec");
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.detail_alert_conflicted), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // Even with the conflict alert shown, the button turns to Cancel recording.
        assertTrue(buttons(detail).contains("Cancel recording"));
    }

    private TVGuideActivity openGuide() throws Exception {
        TestSupport.signIn(null, null);
        controller = Robolectric.buildActivity(TVGuideActivity.class, new Intent(app, TVGuideActivity.class)).setup();
        return controller.get();
    }

    /** Clicks the program's page in the guide and waits for its detail to show these buttons. */
    public static LiveDetailFragment open(TVGuideActivity guide, long scheduleId, List<String> expected) throws Exception {
        // The guide builds its pages after it loads, so the page is searched for until it exists.
        TestSupport.idleUntil(() -> page(guide, scheduleId) != null, 20000);
        ScheduleItemHolder page = page(guide, scheduleId);
        (page.detailsLayout.isClickable() ? page.detailsLayout : page.itemLayout).performClick();
        // expected is compared as an ordered list, so both the visible buttons and their order
        // must match.
        TestSupport.idleUntil(() -> guide.getDetailFragment() instanceof LiveDetailFragment
                && expected.equals(buttons((LiveDetailFragment) guide.getDetailFragment())), 20000);
        return (LiveDetailFragment) guide.getDetailFragment();
    }

    private static ScheduleItemHolder page(TVGuideActivity guide, long scheduleId) {
        ViewGroup list = guide.findViewById(R.id.list_epg_channels);
        // The channel list can be null before the guide is laid out, and then no page is found.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            ViewPager pager = list.getChildAt(i).findViewById(R.id.pager_channel_epg);
            for (int j = 0; j < pager.getChildCount(); j++) {
                // Each page's tag is its ScheduleItemHolder. Only the pages the pager has created
                // are searched, so a page not yet created gives null.
                ScheduleItemHolder page = (ScheduleItemHolder) pager.getChildAt(j).getTag();
                if (page.scheduleId == scheduleId) {
                    return page;
                }
            }
        }
        return null;
    }

    public static List<String> buttons(LiveDetailFragment detail) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = detail.getView().findViewById(R.id.buttons_live_detail);
        // Only children the RecyclerView has laid out are read, and hidden ones are skipped; each
        // label is the first child of its button.
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i);
            if (button.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) ((ViewGroup) button).getChildAt(0)).getText().toString());
            }
        }
        return texts;
    }

    public static void click(LiveDetailFragment detail, String text) {
        button(detail, text).performClick();
    }

    /**
     * Unlike buttons, this ignores visibility and returns the first child with the label.
     */
    private static View button(LiveDetailFragment detail, String text) {
        RecyclerView list = detail.getView().findViewById(R.id.buttons_live_detail);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        // The error names the missing label, so a failing click shows which button was looked for.
        throw new AssertionError("No button " + text);
    }

    /** Once laid out, the button is as wide as its text needs, whatever text it showed before. */
    private static void assertFitsItsText(LiveDetailFragment detail, String text) {
        // Runs pending main-looper work first, so the layout after a label change is done before
        // the width is read.
        shadowOf(Looper.getMainLooper()).idle();
        View button = button(detail, text);
        int width = button.getWidth();
        // Measuring with UNSPECIFIED gives the width the content wants; it must equal the laid-out
        // width, and the label is the assertion message.
        button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(text, button.getMeasuredWidth(), width);
    }
}
