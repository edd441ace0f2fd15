/*
 * Robolectric tests for ThematicActivity opened on channel 400 by a signed-in registered device,
 * against a local GvpServer whose data a test can edit before the screen starts. setUp starts the
 * server and resets the CatalogManager, NavigationDrawer and ConfigLoader singletons, which would
 * otherwise carry state between tests. start signs in, loads the user, builds the activity and
 * waits until the resumed content page lists titles. The filter tests open the filter through the
 * footbar, click rows of the sub-channel and sort RecyclerViews, submit or cancel, and then poll
 * contents() until the titles the backend returns for that choice appear.
 */
package com.melvero.mca.go.thematic;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.catalog.CatalogManager;
import com.melvero.mca.go.common.drawer.analytics.NavigationDrawer;
import com.melvero.mca.go.detail.VodDetailFragment;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.go.thematic.activities.ThematicActivity;
import com.melvero.mca.go.thematic.fragments.ThematicContentFragment;
import com.melvero.mca.go.thematic.models.ThematicExtras;

import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mx.movistar.go.R;
import server.GvpServer;

import static org.junit.Assert.assertEquals;

/**
 * The rentals channel's thematic area, signed in against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ThematicActivityTest {

    private GvpServer server;
    private Application app;
    /**
     * Held so tearDown can end the activity's lifecycle before the server stops.
     */
    private ActivityController<ThematicActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        app = RuntimeEnvironment.getApplication();
        CatalogManager.getInstance(app).clear();
        NavigationDrawer.Companion.reset();
        ConfigLoader.getInstance(app).clear();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void showsTheSubChannelsAndTheFirstOnesContentsInTheChannelsOrder() throws Exception {
        ThematicActivity screen = start();
        // The filter rows are listed in the order the channel configures them, not sorted.
        assertEquals(Arrays.asList("Premieres", "Classics"), texts(screen, R.id.filter_subchannels));
        assertEquals(Arrays.asList("Title A to Z", "Newest", "Title Z to A"), texts(screen, R.id.filter_sorttype));
        // The first sub-channel's titles in the channel's default order, which is not alphabetical
        // here.
        assertEquals(Arrays.asList("Harbour Lights", "Autumn Road", "Night Signal"), contents(screen));
    }

    @Test
    public void anotherOrderAndSubChannelAreRequestedOnSubmit() throws Exception {
        ThematicActivity screen = start();
        screen.findViewById(R.id.footbar).performClick();
        // The submit button only becomes clickable once the filter is open, so the test waits for
        // it before clicking rows.
        TestSupport.idleUntil(() -> screen.findViewById(R.id.filter_button_submit).isClickable(), 5000);
        // Index 2 is "Title Z to A" in the order checked above, so the list turns to Night Signal,
        // Harbour Lights, Autumn Road.
        click(screen, R.id.filter_sorttype, 2);
        screen.findViewById(R.id.filter_button_submit).performClick();
        TestSupport.idleUntil(() -> Arrays.asList("Night Signal", "Harbour Lights", "Autumn Road").equals(contents(screen)), 20000);
        screen.findViewById(R.id.footbar).performClick();
        TestSupport.idleUntil(() -> screen.findViewById(R.id.filter_button_submit).isClickable(), 5000);
        // Index 1 is the "Classics" sub-channel, whose titles are The Long Bridge and Silent
        // Valley.
        click(screen, R.id.filter_subchannels, 1);
        screen.findViewById(R.id.filter_button_submit).performClick();
        TestSupport.idleUntil(() -> Arrays.asList("The Long Bridge", "Silent Valley").equals(contents(screen)), 20000);
    }

    @Test
    public void aSubmitKeepsWhatTheUserLeftOrCancelledInTheFilter() throws Exception {
        ThematicActivity screen = start();
        // The order in force before the filter is touched, compared after a submit that changed
        // only the sub-channel.
        String order = screen.getSelectedOrderBy();
        openFilter(screen);
        click(screen, R.id.filter_subchannels, 1);
        screen.findViewById(R.id.filter_button_submit).performClick();
        TestSupport.idleUntil(() -> contents(screen).contains("The Long Bridge"), 20000);
        assertEquals(order, screen.getSelectedOrderBy());

        openFilter(screen);
        // Picks Z to A but cancels, so the submit that follows must still use the order from
        // before.
        click(screen, R.id.filter_sorttype, 2);
        screen.findViewById(R.id.filter_button_cancel).performClick();
        // The filter has closed once the submit button is no longer shown.
        TestSupport.idleUntil(() -> !screen.findViewById(R.id.filter_button_submit).isShown(), 5000);
        openFilter(screen);
        click(screen, R.id.filter_subchannels, 0);
        screen.findViewById(R.id.filter_button_submit).performClick();
        // The first sub-channel's titles in their default order prove the cancelled Z to A choice
        // was dropped.
        TestSupport.idleUntil(() -> Arrays.asList("Harbour Lights", "Autumn Road", "Night Signal").equals(contents(screen)), 20000);
    }

    private static void openFilter(ThematicActivity screen) throws Exception {
        screen.findViewById(R.id.footbar).performClick();
        TestSupport.idleUntil(() -> screen.findViewById(R.id.filter_button_submit).isClickable(), 5000);
    }

    @Test
    public void backFromADetailOpenedFromAnotherShowsTheFootbarAgain() throws Exception {
        // Subscribed, so Back goes back through the details.
        ((ArrayNode) server.data().get("users").get(0).get("channels")).add(400);
        ThematicActivity screen = start();
        ListView list = null;
        // Keeps the ListView of the resumed ThematicContentFragment; list stays null if no content
        // page is resumed.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            list = page instanceof ThematicContentFragment && page.isResumed() ? ((ThematicContentFragment) page).getListView() : list;
        }
        // Clicking the first row opens that title's detail.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Polls until the detail's carousel shows its two related titles; related returns null
        // while the detail or its view is not there yet.
        TestSupport.idleUntil(() -> related(screen) != null && related(screen).getChildCount() == 2, 20000);
        related(screen).getChildAt(0).performClick();
        // Opening a related title from the first detail puts a second entry on the back stack.
        TestSupport.idleUntil(() -> screen.getSupportFragmentManager().getBackStackEntryCount() == 2, 20000);
        screen.onBackPressed();
        TestSupport.idleUntil(() -> screen.getSupportFragmentManager().getBackStackEntryCount() == 1, 5000);
        screen.onBackPressed();
        // The second Back leaves no current entry, so the list is on show again and its footbar
        // must be visible.
        TestSupport.idleUntil(() -> screen.getCurrentBackStackEntry() == null, 5000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.footbar).getVisibility());
    }

    /** The related contents of the detail on show. */
    private static RecyclerView related(ThematicActivity screen) {
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        return shown instanceof VodDetailFragment && shown.getView() != null ? shown.getView().findViewById(R.id.recycler_carousel) : null;
    }

    @Test
    public void subscribedOnlyListsTheUsersOfferOnly() throws Exception {
        ThematicActivity screen = start();
        // The filter layout with the subscribed-only switch appears only after the screen's data
        // has loaded.
        TestSupport.idleUntil(() -> screen.findViewById(R.id.widget_filter_layout).getVisibility() == View.VISIBLE, 20000);
        screen.findViewById(R.id.switch_widget_filter_layout).performClick();
        // With the switch on, Autumn Road drops out and the other two keep their order.
        TestSupport.idleUntil(() -> Arrays.asList("Harbour Lights", "Night Signal").equals(contents(screen)), 20000);
    }

    @Test
    public void anInvalidDefaultOrderFallsBackToTheFirstConfiguredOne() throws Exception {
        ((ObjectNode) server.data().get("channels").get(3)).put("vodDefaultOrder", 7);
        ThematicActivity screen = start();
        // The fallback is the first configured order, "title:asc", which is "Title A to Z", the
        // first row of the sort list.
        assertEquals("title:asc", screen.getSelectedOrderBy());
        // Under title:asc the titles sort alphabetically.
        assertEquals(Arrays.asList("Autumn Road", "Harbour Lights", "Night Signal"), contents(screen));
    }

    /** Signs the registered device in, loads its user, and opens the rentals area as the drawer does. */
    private ThematicActivity start() throws Exception {
        TestSupport.signIn(null, null);
        TestSupport.loadUser();
        // The channel id is passed as a long under "channelId" and again inside ThematicExtras
        // under "extraTA".
        Intent intent = new Intent(app, ThematicActivity.class).putExtra("channelId", 400L)
                .putExtra("extraTA", new ThematicExtras(400, -1));
        controller = Robolectric.buildActivity(ThematicActivity.class, intent).setup();
        ThematicActivity screen = controller.get();
        // Waits up to 20 seconds for the resumed page to list at least one title.
        TestSupport.idleUntil(() -> !contents(screen).isEmpty(), 20000);
        return screen;
    }

    private static List<String> texts(ThematicActivity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child of these filter lists is itself the TextView.
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static void click(ThematicActivity screen, int listId, int position) {
        ((RecyclerView) screen.findViewById(listId)).getChildAt(position).performClick();
    }

    /** The titles the shown page lists. */
    private static List<String> contents(ThematicActivity screen) {
        List<String> titles = new ArrayList<>();
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // Only resumed content pages count, so pages kept alive off screen do not add their
            // titles.
            ListAdapter adapter = page instanceof ThematicContentFragment && page.isResumed() ? ((ThematicContentFragment) page).getListAdapter() : null;
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // The title is each adapter item's toString.
                titles.add(adapter.getItem(i).toString());
            }
        }
        return titles;
    }
}
