/*
 * Robolectric tests of MyTVActivity's tabbed pager, signed in against a GvpServer, check each
 * tab's rows, removals that reach the server's data, recordings made from the TV guide, load
 * errors with retry, downloads and the offline case. setUp resets the static singletons and the
 * download database that outlive a test, and tearDown destroys the last screen, puts the static
 * network flag back and stops the server. signInAndStartMyTv signs in, reloads the user and builds
 * the activity into the screen field; page selects a tab and returns its fragment's view. rows,
 * shownRows, awaitRows, awaitTabs and awaitDownloadRow poll that view through
 * TestSupport.idleUntil, because lists load asynchronously and a drawer update can rebuild the
 * pages.
 */
package com.melvero.mca.go.mycontents;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.application.PayTVApplication;
import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.go.data.downloads.DownloadManager;
import com.melvero.mca.go.data.downloads.DownloadManagerInjector;
import com.melvero.mca.go.data.downloads.LanguageDataRemote;
import com.melvero.mca.go.data.downloads.RemoteSourceListener;
import com.melvero.mca.go.data.downloads.model.DownloadDetails;
import com.melvero.mca.go.catalog.CatalogManager;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.drawer.analytics.NavigationDrawer;
import com.melvero.mca.go.detail.LiveDetailFragment;
import com.melvero.mca.go.detail.LiveDetailTest;
import com.melvero.mca.go.epg.activities.TVGuideActivity;
import com.melvero.mca.go.eventbus.dispatchers.AlertHelper;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.go.mycontents.activities.MyTVActivity;
import com.melvero.mca.go.utils.network.NetworkReceiverState;
import com.melvero.mca.go.utils.network.NetworkSchedulerService;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mx.movistar.go.R;
import server.GvpServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My TV's tabs, signed in against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTVActivityTest {

    private GvpServer server;
    private Application app;
    /**
     * The controller of the latest MyTV screen, destroyed in tearDown; tests that destroy it
     * midway build a new one into it before they end, so tearDown never destroys one twice.
     */
    private ActivityController<MyTVActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        app = RuntimeEnvironment.getApplication();
        // Catalog, drawer, config flag, alert flag and config loader are process-wide, so each is
        // reset here to keep one test's loaded data from leaking into the next.
        CatalogManager.getInstance(app).clear();
        NavigationDrawer.Companion.reset();
        AppConfig.getInstance().initialized = false;
        AlertHelper.setAlertShown(false);
        ConfigLoader.getInstance(app).clear();
        // The download database outlives a test: each starts with no downloads.
        for (VoDPlayableItem download : DownloadManagerInjector.getLocalSource(app).fetchItems()) {
            DownloadManagerInjector.getLocalSource(app).remove(download.id);
        }
        // The injected manager is dropped as well, so no test starts with the previous test's
        // manager still in the injector.
        DownloadManagerInjector.downloadManager = null;
    }

    @After
    public void tearDown() {
        // The static flag on BaseActivity is put back to true, so a test that left the app offline
        // does not make later tests start without network.
        com.melvero.mca.go.common.activities.BaseActivity.networkAvailable = true;
        if (screen != null) {
            // screen is null only if a test failed before building one.
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void eachTabListsTheUsersContentsAndTwoUsersDiffer() throws Exception {
        MyTVActivity demo = signInAndStartMyTv(null, null);
        // With recordings the signed-in user has seven tabs: index 0 is My downloads, and 4 and 5
        // are the two recordings tabs.
        awaitTabs(demo, Arrays.asList("My downloads", "Watched", "Wishlist", "Following", "Scheduled recordings", "Recordings", "Rentals"));
        // My downloads is empty because setUp cleared the download database.
        assertEquals(Arrays.asList(app.getString(R.string.mydownloads_empty)), rows(demo, 0));
        assertEquals(Arrays.asList("Harbour Lights", "Coastline"), rows(demo, 1));
        assertEquals(Arrays.asList("Night Signal"), rows(demo, 2));
        assertEquals(Arrays.asList("Coastline"), rows(demo, 3));
        assertEquals(Arrays.asList("Night Chase"), rows(demo, 4));
        assertEquals(Arrays.asList("Harbour Heist"), rows(demo, 5));
        assertEquals(Arrays.asList("Autumn Road"), rows(demo, 6));
        // The first screen is destroyed before the second sign-in, so only one MyTV is alive when
        // the basic user's lists load.
        screen.pause().stop().destroy();

        MyTVActivity basic = signInAndStartMyTv("basic", "basic1234");
        // The basic user has no recordings tabs, so Rentals moves from index 6 to index 4.
        awaitTabs(basic, Arrays.asList("My downloads", "Watched", "Wishlist", "Following", "Rentals"));
        assertEquals(Arrays.asList("Silent Valley"), rows(basic, 1));
        assertEquals(Arrays.asList("Autumn Road"), rows(basic, 2));
        assertEquals(Arrays.asList(app.getString(R.string.mytv_empty)), rows(basic, 3));
        assertEquals(Arrays.asList("The Long Bridge"), rows(basic, 4));
    }

    @Test
    public void removingAWatchedAndAWishlistItemTakesThemOffTheServersListsAndARowOpensItsDetail() throws Exception {
        MyTVActivity myTv = signInAndStartMyTv(null, null);
        // Reading the rows first waits for the tab's list to load, so the first child exists when
        // its remove control is clicked.
        rows(myTv, 1);
        removeFirstRow(myTv, 1);
        // Removing Harbour Lights leaves one WATCHED entry on the server, and the entry that
        // remains is then checked by its contentId.
        TestSupport.idleUntil(() -> serverList("userContents", "WATCHED").size() == 1, 10000);
        assertEquals(6202, serverList("userContents", "WATCHED").get(0).get("contentId").getIntValue());
        awaitRows(myTv, 1, Arrays.asList("Coastline"));

        rows(myTv, 2);
        removeFirstRow(myTv, 2);
        // With a null kind serverList returns the demo entry of tags as a whole, so this waits
        // until every tag is gone.
        TestSupport.idleUntil(() -> serverList("tags", null).isEmpty(), 10000);
        awaitRows(myTv, 2, Arrays.asList(app.getString(R.string.mytv_empty)));

        ((RecyclerView) page(myTv, 1).findViewById(R.id.recycler_mytv)).getChildAt(0).performClick();
        // Tapping a row pushes a back-stack entry; its name tells that a VOD detail opened.
        TestSupport.idleUntil(() -> myTv.getCurrentBackStackEntry() != null, 10000);
        assertEquals("VOD_DETAIL", myTv.getCurrentBackStackEntry().getName());
    }

    @Test
    public void aProgramRecordedFromTheGuideOpensItsDetailBeforeAndAfterItAirsAndRemovingItCancelsIt() throws Exception {
        TestSupport.signIn(null, null);
        ActivityController<TVGuideActivity> guide = Robolectric.buildActivity(TVGuideActivity.class, new Intent(app, TVGuideActivity.class)).setup();
        // Opens the guide's detail for program 1003, expecting these three buttons; tapping Rec
        // should turn into a Cancel recording button.
        LiveDetailFragment noonNewsDetail = LiveDetailTest.open(guide.get(), 1003, Arrays.asList("Play channel", "Rec", "Share"));
        LiveDetailTest.click(noonNewsDetail, "Rec");
        TestSupport.idleUntil(() -> LiveDetailTest.buttons(noonNewsDetail).contains("Cancel recording"), 20000);
        // The server keeps the recorded id under the demo user's recordings.
        assertEquals("[1003]", server.data().get("recordings").get("demo").toString());
        // The guide is destroyed before MyTV is built, so only one screen is live.
        guide.pause().stop().destroy();
        MyTVActivity myTv = signInAndStartMyTv(null, null);
        awaitTabs(myTv, Arrays.asList("My downloads", "Watched", "Wishlist", "Following", "Scheduled recordings", "Recordings", "Rentals"));
        // Before it airs, the program is listed under Scheduled recordings (index 4) after the
        // user's existing one.
        assertEquals(Arrays.asList("Night Chase", "Noon news"), rows(myTv, 4));
        assertRowOpensItsDetail(myTv, 4, "Noon news", "The news at noon, with the weather.");
        screen.pause().stop().destroy();

        // Once it has aired, it is among the recordings.
        ObjectNode noonNews = (ObjectNode) server.data().get("liveChannels").get(0).get("schedules").get(2);
        noonNews.put("start", -3600);
        noonNews.put("end", 0);
        myTv = signInAndStartMyTv(null, null);
        // After the schedule change it moves to Recordings (index 5).
        assertEquals(Arrays.asList("Harbour Heist", "Noon news"), rows(myTv, 5));
        assertRowOpensItsDetail(myTv, 5, "Noon news", "The news at noon, with the weather.");
        // Back leaves the detail opened by the previous check, so the Recordings list is on screen
        // again.
        myTv.onBackPressed();
        ((RecyclerView) page(myTv, 5).findViewById(R.id.recycler_mytv)).getChildAt(1).findViewById(R.id.widget_remove).performClick();
        // The remove control of the second row cancels the recording on the server: the demo
        // recordings array empties, and the list goes back to one row.
        TestSupport.idleUntil(() -> server.data().get("recordings").get("demo").size() == 0, 10000);
        awaitRows(myTv, 5, Arrays.asList("Harbour Heist"));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetryLoadsTheList() throws Exception {
        MyTVActivity myTv = signInAndStartMyTv(null, null);
        // Removing the node makes the next load of those lists fail; the removed node is kept so
        // it can be put back for the retry.
        JsonNode lists = server.data().remove("userContents");
        // Following (index 3) is expected to load after the removal and so show its error widget.
        TestSupport.idleUntil(() -> page(myTv, 3).findViewById(R.id.widget_mytv_error).getVisibility() == View.VISIBLE, 30000);
        server.data().put("userContents", lists);
        page(myTv, 3).findViewById(R.id.button_mytv_error).performClick();
        // With the data restored, the retry button's reload lists Coastline again.
        assertEquals(Arrays.asList("Coastline"), rows(myTv, 3));
    }

    @Test
    public void aDownloadKeepsTheWifiRuleAsksForItsTracksIsListedWithItsStateAndDeletingItLeavesTheFooter() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is mobile data, so the Wi-Fi-only download setting applies.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The scheduler's connection state is set to on with false here, and with true once Wi-Fi
        // is set below, matching each network change.
        NetworkSchedulerService.Companion.getConnectionStates().setValue(new NetworkReceiverState.CONNECTTION_ON_STATE(false));
        MyTVActivity myTv = signInAndStartMyTv(null, null);
        VoDPlayableItem item = new VoDPlayableItem();
        item.id = 5001;
        item.title = "Harbour Lights";
        item.downloadDetails = new DownloadDetails("ux", "track");

        // On mobile data the settings allow no downloads: the Wi-Fi rule holds.
        PayTVApplication.getInstance().getDownloadManager().enqueue(item);
        // Enqueueing on mobile data shows an alert whose message is the Wi-Fi error instead of
        // starting the download.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        assertEquals(app.getString(R.string.downloads_wifi_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The manager is released before the switch to Wi-Fi and fetched again afterwards, so the
        // next enqueue goes through a manager obtained on Wi-Fi.
        PayTVApplication.getInstance().releaseDownloadManager();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkSchedulerService.Companion.getConnectionStates().setValue(new NetworkReceiverState.CONNECTTION_ON_STATE(true));
        DownloadManager manager = PayTVApplication.getInstance().getDownloadManager();

        // As the detail's download button does; the player SDK's licence check stops it at once.
        manager.enqueue(item);
        String licenceError = app.getString(R.string.downloads_error_generic);
        // The row's state text is the generic download error once the licence check stops the
        // download.
        awaitDownloadRow(myTv, "Harbour Lights", licenceError);

        // The downloader's tracks: the user picks the audio and the subtitles, which are stored.
        List<LanguageDataRemote> subtitles = Arrays.asList(new LanguageDataRemote(0, "English", "en"), new LanguageDataRemote(1, "Spanish", "es"));
        List<LanguageDataRemote> audios = Arrays.asList(new LanguageDataRemote(0, "Spanish", "es"), new LanguageDataRemote(1, "English", "en"));
        ((RemoteSourceListener) manager).onTracksLoaded(item.id, subtitles, audios, Collections.emptyList());
        // Delivering the tracks opens the choice popup; its positive button accepts the choice as
        // offered.
        TestSupport.idleUntil(myTv::isPopupShowing, 5000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> !myTv.isPopupShowing(), 5000);
        // The stored audio code is es, the first entry of the audio list, read back from the
        // download database.
        assertEquals("es", DownloadManagerInjector.getLocalSource(app).fetchItems().get(0).downloadDetails.audio.getCode());

        manager.pause(item.id);
        // Pausing shows the paused state text formatted with 0, and resuming goes back to the
        // licence error.
        awaitDownloadRow(myTv, "Harbour Lights", app.getString(R.string.downloads_state_paused, 0));
        manager.resume(item.id);
        awaitDownloadRow(myTv, "Harbour Lights", licenceError);

        manager.delete(item.id);
        // Deleting leaves My downloads with its empty footer and the database with no items.
        awaitRows(myTv, 0, Arrays.asList(app.getString(R.string.mydownloads_empty)));
        assertEquals(0, DownloadManagerInjector.getLocalSource(app).fetchItems().size());
        // The manager is released at the end; tearDown does not release it.
        manager.release();
    }

    @Test
    public void aDownloadMadeFromTheDetailIsListedWithItsStateAndDeletingItTakesItOffTheListAndTheDatabase() throws Exception {
        // The user allowed storage at the splash and is at home on Wi-Fi.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.onWifi();
        MyTVActivity myTv = signInAndStartMyTv(null, null);

        // Night Signal, in the wishlist, is downloadable: the player SDK's licence check stops it.
        chooseOnDetail(myTv, "Download", "Download");
        // Downloading from the detail adds a row that ends in the generic error, and the stored
        // state is STATE_ERROR.
        awaitDownloadRow(myTv, "Night Signal", app.getString(R.string.downloads_error_generic));
        assertEquals(DownloadDetails.STATE_ERROR, DownloadManagerInjector.getLocalSource(app).fetchItems().get(0).downloadDetails.state);

        // The detail's download button now reads the state label built from STATE_ERROR and 0; its
        // Delete choice removes the download.
        chooseOnDetail(myTv, app.getString(R.string.detail_button_download_state, DownloadDetails.STATE_ERROR, 0), "Delete");
        awaitRows(myTv, 0, Arrays.asList(app.getString(R.string.mydownloads_empty)));
        assertEquals(0, DownloadManagerInjector.getLocalSource(app).fetchItems().size());
    }

    @Test
    public void offlineMyTvShowsOnlyMyDownloads() throws Exception {
        signInAndStartMyTv(null, null);
        // The signed-in screen is destroyed first and the network removed after, so the new screen
        // starts offline.
        screen.pause().stop().destroy();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Built directly without signing in again; offline the pager has only My downloads.
        screen = Robolectric.buildActivity(MyTVActivity.class, new Intent(app, MyTVActivity.class)).setup();
        assertEquals(Arrays.asList("My downloads"), tabs(screen.get()));
        assertEquals(Arrays.asList(app.getString(R.string.mydownloads_empty)), rows(screen.get(), 0));
    }

    /** Waits until My downloads shows only this row: the download's title and state. */
    private static void awaitDownloadRow(MyTVActivity myTv, String title, String state) throws Exception {
        // The check passes only with exactly one row whose download views exist, so an extra row
        // or a non-download row keeps it waiting.
        TestSupport.idleUntil(() -> {
            RecyclerView list = page(myTv, 0).findViewById(R.id.recycler_mytv);
            View row = list.getChildCount() == 1 ? list.getChildAt(0) : null;
            return row != null && row.findViewById(R.id.text_state_cover_d2p) != null
                    && title.equals(((TextView) row.findViewById(R.id.text_title_cover_d2p)).getText().toString())
                    && state.equals(String.valueOf(((TextView) row.findViewById(R.id.text_state_cover_d2p)).getText()));
        }, 10000);
    }

    /** Opens the wishlist's first content and, on its detail, makes that choice of that button's; then back. */
    private static void chooseOnDetail(MyTVActivity myTv, String button, String choice) throws Exception {
        // Reading the wishlist rows first waits for its list, so its first child can be tapped.
        rows(myTv, 2);
        ((RecyclerView) page(myTv, 2).findViewById(R.id.recycler_mytv)).getChildAt(0).performClick();
        // Waits for the detail and for a view showing the button's exact text, found by withText.
        TestSupport.idleUntil(() -> myTv.getDetailFragment() != null && withText(myTv.getDetailFragment().getView(), button) != null, 20000);
        withText(myTv.getDetailFragment().getView(), button).performClick();
        // The choices are in a fragment found by the tag "5003"; the wait ends once that fragment
        // shows the chosen text.
        TestSupport.idleUntil(() -> myTv.getSupportFragmentManager().findFragmentByTag("5003") != null
                && withText(myTv.getSupportFragmentManager().findFragmentByTag("5003").getView(), choice) != null, 5000);
        withText(myTv.getSupportFragmentManager().findFragmentByTag("5003").getView(), choice).performClick();
        // Back closes the detail, so the caller finds the tabs again.
        myTv.onBackPressed();
    }

    /** Taps the tab's second row: its content's detail shows its title and description, never the load error. */
    private static void assertRowOpensItsDetail(MyTVActivity myTv, int tab, String title, String description) throws Exception {
        ((RecyclerView) page(myTv, tab).findViewById(R.id.recycler_mytv)).getChildAt(1).performClick();
        // The wait also ends when the detail's error page shows, so a failed load reaches the
        // assertions below at once instead of running out the wait.
        TestSupport.idleUntil(() -> myTv.getDetailFragment() != null && myTv.getDetailFragment().getView() != null
                && (withText(myTv.getDetailFragment().getView(), description) != null
                || myTv.getDetailFragment().getView().findViewById(R.id.widget_detail_error_page).getVisibility() == View.VISIBLE), 20000);
        View detail = myTv.getDetailFragment().getView();
        // The error page must be gone, and the title view must show the expected title.
        assertEquals(View.GONE, detail.findViewById(R.id.widget_detail_error_page).getVisibility());
        assertEquals(title, ((TextView) detail.findViewById(R.id.text_title_vod_detail)).getText().toString());
    }

    /** The view under root that shows that text, or null. */
    private static View withText(View root, String text) {
        // Depth first: the root is checked before its children, and the first match in that order
        // is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof test sits in the loop condition, so a plain view has no children to
        // search and null is returned.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The demo user's list of that kind in the server's data (or the whole list, for null). */
    private List<JsonNode> serverList(String lists, String kind) {
        List<JsonNode> list = new ArrayList<>();
        JsonNode demo = server.data().get(lists).get("demo");
        // A JsonNode iterates over its elements, so a null kind lists the demo node's entries and
        // a kind lists that sub-array's, e.g. serverList("userContents", "WATCHED") gives the
        // watched entries.
        for (JsonNode item : kind == null ? demo : demo.get(kind)) {
            list.add(item);
        }
        return list;
    }

    private MyTVActivity signInAndStartMyTv(String user, String password) throws Exception {
        TestSupport.signIn(user, password);
        // After sign-in the config loader is cleared, the user reloaded and the drawer reset, so
        // the new screen is built from this user's data and not a previous one's.
        ConfigLoader.getInstance(app).clear();
        TestSupport.loadUser();
        NavigationDrawer.Companion.reset();
        // The controller is kept in screen, so tearDown or the test can destroy this screen.
        screen = Robolectric.buildActivity(MyTVActivity.class, new Intent(app, MyTVActivity.class)).setup();
        MyTVActivity myTv = screen.get();
        // More than one page means the signed-in tabs have come; offline the pager has only My
        // downloads.
        TestSupport.idleUntil(() -> pager(myTv).getAdapter().getCount() > 1, 20000);
        return myTv;
    }

    private static ViewPager pager(MyTVActivity myTv) {
        return myTv.findViewById(R.id.viewpager);
    }

    private static List<String> tabs(MyTVActivity myTv) {
        List<String> tabs = new ArrayList<>();
        // Page titles are read from the adapter, so they name the tabs that exist now, which
        // changes when the drawer or the recordings update.
        for (int i = 0; i < pager(myTv).getAdapter().getCount(); i++) {
            tabs.add(pager(myTv).getAdapter().getPageTitle(i).toString());
        }
        return tabs;
    }

    /** Waits for these tabs: the recordings tabs come once the user's recordings have loaded. */
    private static void awaitTabs(MyTVActivity myTv, List<String> expected) throws Exception {
        TestSupport.idleUntil(() -> expected.equals(tabs(myTv)), 20000);
        // The assert repeats the check after the wait, so a mismatch reports the expected and
        // actual tab lists.
        assertEquals(expected, tabs(myTv));
    }

    /** The tab's page, once it shows. */
    private static View page(MyTVActivity myTv, int tab) throws Exception {
        myTv.setCurrentPage(tab);
        ViewPager pager = pager(myTv);
        TestSupport.idleUntil(() -> pager.getCurrentItem() == tab, 5000);
        // For a position it already holds, FragmentStatePagerAdapter.instantiateItem returns the
        // existing fragment, so this reads the page on screen rather than making a new one.
        Fragment fragment = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, tab);
        // The fragment's view may not exist yet right after selection, so it is awaited.
        TestSupport.idleUntil(() -> fragment.getView() != null, 5000);
        return fragment.getView();
    }

    /** The titles of the tab's rows once it has loaded, or the text it shows instead. */
    private static List<String> rows(MyTVActivity myTv, int tab) throws Exception {
        page(myTv, tab);
        // A one-element array holds the result, because the lambda can only assign through an
        // effectively final reference.
        final List<String>[] rows = new List[1];
        // A drawer update rebuilds the pages: each look starts from the page shown now.
        TestSupport.idleUntil(() -> (rows[0] = shownRows(myTv, tab)) != null, 10000);
        return rows[0];
    }

    /** The rows the tab shows, or null while it loads. */
    private static List<String> shownRows(MyTVActivity myTv, int tab) throws Exception {
        View page = page(myTv, tab);
        RecyclerView list = page.findViewById(R.id.recycler_mytv);
        TextView empty = page.findViewById(R.id.text_mytv_empty);
        List<String> rows = new ArrayList<>();
        // A visible empty text stands for the whole list: a tab with nothing returns just that
        // text as its one row.
        if (empty.getVisibility() == View.VISIBLE) {
            rows.add(empty.getText().toString());
            return rows;
        }
        // A hidden or childless list counts as still loading, so null keeps rows and awaitRows
        // polling.
        if (list.getVisibility() != View.VISIBLE || list.getChildCount() == 0) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row's title is in either the watched or the wishlist layout's title view,
            // whichever the row has.
            for (int id : new int[] {R.id.text_title_mytv_watched, R.id.text_title_mytv_wishlist}) {
                if (row.findViewById(id) != null) {
                    rows.add(((TextView) row.findViewById(id)).getText().toString());
                }
            }
            // A row with the no-content button is My downloads' footer; its first child's text is
            // taken as the row.
            if (row.findViewById(R.id.button_mydownloads_nocontent) != null) {
                rows.add(((TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText().toString());
            }
        }
        return rows;
    }

    /** Waits until the tab shows these rows. */
    private static void awaitRows(MyTVActivity myTv, int tab, List<String> expected) throws Exception {
        // shownRows is called directly, so a tab still loading gives null and the wait goes on.
        TestSupport.idleUntil(() -> expected.equals(shownRows(myTv, tab)), 10000);
    }

    /** Clicks the remove control of the tab's first row. */
    private static void removeFirstRow(MyTVActivity myTv, int tab) throws Exception {
        RecyclerView list = page(myTv, tab).findViewById(R.id.recycler_mytv);
        // Only the first row's remove control is clicked; the caller waits for the server and the
        // list to change.
        list.getChildAt(0).findViewById(R.id.widget_remove).performClick();
    }
}
