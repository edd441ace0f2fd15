/*
 * Robolectric tests that sign in against a local GvpServer, start HomeActivity and check its
 * navigation drawer: the top-level and sub items per account, the intent each row starts, the
 * screens those intents open, and the drawer shrinking to downloads when the network drops or the
 * backend answers geoblocked. setUp resets singletons that outlive a single test, so each test
 * begins with empty catalogue, drawer and config state. Most tests go through signInAndStartHome,
 * then open() to click a drawer row and read the intent Home started, and some then start that
 * intent's activity with start(). Every activity built by start() is kept in screens so tearDown
 * can destroy it before the server stops.
 */
package com.melvero.mca.go.home;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.catalog.CatalogManager;
import com.melvero.mca.go.catchup.activities.CatchupActivity;
import com.melvero.mca.go.channelhome.activities.ChannelHomeActivity;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.drawer.NavigationExtras;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.common.drawer.analytics.NavigationDrawer;
import com.melvero.mca.go.common.drawer.secondary.DrawerItem;
import com.melvero.mca.go.eventbus.dispatchers.AlertHelper;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.go.mycontents.activities.MyTVActivity;
import com.melvero.mca.go.utils.network.NetworkSchedulerService;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import mx.movistar.go.R;
import server.GvpServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home with its drawer, signed in against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Started fresh for each test; tests change its data() or device() entries to shape what the
     * app receives.
     */
    private GvpServer server;
    private Application app;
    /**
     * Controllers in creation order, so tearDown can take every started screen through the rest of
     * its lifecycle.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        app = RuntimeEnvironment.getApplication();
        // These objects are process-wide and persist across tests in the same JVM, so each is
        // cleared here; initialized starts false so a test can wait for it to turn true again.
        CatalogManager.getInstance(app).clear();
        NavigationDrawer.Companion.reset();
        AppConfig.getInstance().initialized = false;
        AlertHelper.setAlertShown(false);
        ConfigLoader.getInstance(app).clear();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Each controller reached resumed through setup() in start(), so pause, stop and
            // destroy run in the order Android expects.
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void operatorCustomerSeesTheDrawerOfTheCatalogueAndMyAccount() throws Exception {
        // Null user and password take TestSupport.signIn's default account, which gets the full
        // drawer with MY ACCOUNT.
        HomeActivity home = signInAndStartHome(null, null);
        // names(home) upper-cases every top-level name, so this list is in capitals; subNames
        // keeps the original case.
        assertEquals(names("SEARCH", "HOME", "TV GUIDE", "CINEMA", "KIDS", "CATCH-UP", "RENTALS", "MY TV", "MY ACCOUNT", "LOG OUT"), names(home));
        assertEquals(names("My downloads", "Watched", "Wishlist", "Following", "Scheduled recordings", "Recordings", "Rentals"),
                subNames(home, Destination.MY_TV));
        assertEquals(names("Subscriptions", "Preferences"), subNames(home, Destination.MY_ACCOUNT));
    }

    @Test
    public void internetCustomerSeesPreferencesInsteadOfMyAccount() throws Exception {
        // The basic account swaps MY ACCOUNT for PREFERENCES, and its MY TV loses the two
        // recording items, leaving 5 sub items instead of 7.
        HomeActivity home = signInAndStartHome("basic", "basic1234");
        assertEquals(names("SEARCH", "HOME", "TV GUIDE", "CINEMA", "KIDS", "CATCH-UP", "RENTALS", "MY TV", "PREFERENCES", "LOG OUT"), names(home));
        assertEquals(names("My downloads", "Watched", "Wishlist", "Following", "Rentals"), subNames(home, Destination.MY_TV));
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        HomeActivity home = signInAndStartHome(null, null);
        assertEquals("com.melvero.mca.go.search.activities.SearchActivity", open(home, Destination.SEARCH.getCodeLong()).getComponent().getClassName());
        assertEquals("com.melvero.mca.go.epg.activities.TVGuideActivity", open(home, Destination.TV_GUIDE.getCodeLong()).getComponent().getClassName());
        // The cinema row's identifier is the channel id itself, and the started intent carries it
        // as the channelId long extra.
        Intent cinema = open(home, 100);
        assertEquals("com.melvero.mca.go.channelhome.activities.ChannelHomeActivity", cinema.getComponent().getClassName());
        assertEquals(100, cinema.getLongExtra("channelId", -1));
        Intent catchup = open(home, Destination.CATCHUP.getCodeLong());
        assertEquals("com.melvero.mca.go.catchup.activities.CatchupActivity", catchup.getComponent().getClassName());
        // The catch-up row has its own destination code but starts CatchupActivity with channel
        // 300.
        assertEquals(300, catchup.getLongExtra("channelId", -1));
        Intent rentals = open(home, 400);
        assertEquals("com.melvero.mca.go.thematic.activities.ThematicActivity", rentals.getComponent().getClassName());
        // The rentals channel passes its id inside a ThematicExtras parcel under "extraTA" instead
        // of as a plain long extra.
        assertEquals(400, rentals.getExtras().<com.melvero.mca.go.thematic.models.ThematicExtras>getParcelable("extraTA").channelId);
        // Clicking MY TV expands it so its sub items get adapter positions that open() can click;
        // any intent it starts is not checked.
        open(home, Destination.MY_TV.getCodeLong());
        Intent wishlist = open(home, Destination.MY_TV_WISHLIST.getCodeLong());
        assertEquals(MyTVActivity.class.getName(), wishlist.getComponent().getClassName());
        // Wishlist is the third MY TV sub item (My downloads, Watched, Wishlist), so its
        // zero-based menuIndex is 2.
        assertEquals(2, wishlist.getExtras().<NavigationExtras>getParcelable("extraNav").menuIndex);
        // Expands MY ACCOUNT so its two sub items become clickable rows.
        open(home, Destination.MY_ACCOUNT.getCodeLong());
        assertEquals("com.melvero.mca.go.subscriptions.activities.SubscriptionsActivity",
                open(home, Destination.MY_ACCOUNT_SUBSCRIPTIONS.getCodeLong()).getComponent().getClassName());
        assertEquals("com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity",
                open(home, Destination.MY_ACCOUNT_PREFERENCES.getCodeLong()).getComponent().getClassName());
    }

    @Test
    public void myTvOpensOnTheTabOfTheDrawerItem() throws Exception {
        HomeActivity home = signInAndStartHome(null, null);
        open(home, Destination.MY_TV.getCodeLong());
        // Following is the fourth MY TV sub item, so the started MyTVActivity is expected to
        // settle on page index 3.
        MyTVActivity myTv = start(MyTVActivity.class, open(home, Destination.MY_TV_FOLLOW.getCodeLong()));
        TestSupport.idleUntil(() -> myTv.getCurrentPage() == 3, 10000);
    }

    @Test
    public void catchupListsItsChannelsWithTheirPastPrograms() throws Exception {
        HomeActivity home = signInAndStartHome(null, null);
        ListView list = start(CatchupActivity.class, open(home, Destination.CATCHUP.getCodeLong())).findViewById(R.id.list_base_list);
        // The condition also checks the first row's schedule text, so the title assertion below
        // runs only once that row has been filled.
        TestSupport.idleUntil(() -> list.getChildCount() == 2 && "Morning Bulletin".equals(text(list.getChildAt(0).findViewById(R.id.text_schedules_catchup_channel))), 20000);
        assertEquals("News 24", text(list.getChildAt(0).findViewById(R.id.text_title_catchup_channel)));
    }

    @Test
    public void cinemaListsItsContents() throws Exception {
        HomeActivity home = signInAndStartHome(null, null);
        // Channel 100 is the cinema row; its list is expected to hold the two contents the server
        // returns.
        ListView list = start(ChannelHomeActivity.class, open(home, 100)).findViewById(R.id.list_base_list);
        TestSupport.idleUntil(() -> list.getChildCount() == 2, 20000);
        assertEquals("Blue Horizon", text(list.getChildAt(0)));
        assertEquals("City of Kites", text(list.getChildAt(1)));
    }

    @Test
    public void aChannelWithoutContentsShowsTheListsMessage() throws Exception {
        ((ArrayNode) server.data().get("contents")).removeAll();
        HomeActivity home = signInAndStartHome(null, null);
        ChannelHomeActivity kids = start(ChannelHomeActivity.class, open(home, 200));
        TestSupport.idleUntil(() -> kids.findViewById(R.id.layout_error_base_list).getVisibility() == View.VISIBLE, 20000);
        assertEquals(app.getString(R.string.library_error), text(kids.findViewById(R.id.text_error_base_list)));
    }

    @Test
    public void geoblockedAnswerLeavesOnlyTheDownloads() throws Exception {
        HomeActivity home = signInAndStartHome(null, null);
        // The service's onStartJob registers the network callbacks that setNetwork later calls.
        ConnectivityManager connectivity = startNetworkService();
        // The flag is set only after Home is up, so it reaches the app through the config loaded
        // on reconnect.
        server.device("device-registered-1").put("geoblocked", true);
        // Dropping and restoring the network makes the app load its configuration again, which
        // sets initialized and yields the geoblocked answer.
        setNetwork(connectivity, false);
        setNetwork(connectivity, true);
        TestSupport.idleUntil(() -> AppConfig.getInstance().initialized, 20000);
        assertEquals(app.getString(R.string.downloads_geoblocked_alert_message_with_my_downloads), latestDialogMessage());
        assertEquals(names("MY DOWNLOADS"), names(home));
    }

    @Test
    public void lostNetworkShowsTheAlertAndLeavesOnlyTheDownloads() throws Exception {
        HomeActivity home = signInAndStartHome(null, null);
        ConnectivityManager connectivity = startNetworkService();
        setNetwork(connectivity, false);
        // Losing the network alone shows this alert, cuts the drawer to MY DOWNLOADS and starts
        // MyTVActivity.
        assertEquals(app.getString(R.string.downloads_lose_network_alert_message), latestDialogMessage());
        assertEquals(names("MY DOWNLOADS"), names(home));
        assertEquals(MyTVActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        setNetwork(connectivity, true);
        // After reconnecting, the drawer is expected to grow back beyond its single downloads
        // item.
        TestSupport.idleUntil(() -> names(home).size() > 1, 20000);
    }

    /**
     * Signs in (null, null for the default account), starts Home with HomeActivity.getBundle()
     * extras and waits up to 20 s for MY TV in the drawer, which only the full catalogue drawer
     * has.
     */
    private HomeActivity signInAndStartHome(String user, String password) throws Exception {
        TestSupport.signIn(user, password);
        // The start loads the user before opening Home.
        TestSupport.loadUser();
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class).putExtras(HomeActivity.getBundle()));
        TestSupport.idleUntil(() -> drawer(home).getDrawerItem(Destination.MY_TV.getCodeLong()) != null, 20000);
        return home;
    }

    private <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume, so the returned activity is already laid out and
        // visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Clicks the drawer's row of that item, as the user does, and returns the screen it opens, if any. */
    public static Intent open(HomeActivity home, long identifier) throws Exception {
        Drawer drawer = drawer(home);
        RecyclerView list = drawer.getRecyclerView();
        int position = drawer.getPosition(identifier);
        // RecyclerView binds holders only for rows near the visible area, so the row is scrolled
        // in before its holder is looked up.
        list.scrollToPosition(position);
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Polls at most 10 rounds of idling plus 50 ms sleep, about half a second, for Home to
        // start an activity; clicks that only expand a group start none.
        for (int i = 0; i < 10 && shadowOf(home).peekNextStartedActivity() == null; i++) {
            TestSupport.idleUntil(() -> true, 0);
            Thread.sleep(50);
        }
        // getNextStartedActivity consumes the intent, so the next open() sees only later starts;
        // it returns null when nothing was started.
        return shadowOf(home).getNextStartedActivity();
    }

    private ConnectivityManager startNetworkService() {
        NetworkSchedulerService service = Robolectric.setupService(NetworkSchedulerService.class);
        // Called with null because the test drives the service directly rather than through
        // JobScheduler.
        service.onStartJob(null);
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** What the system does when the default network goes or comes back. */
    private static void setNetwork(ConnectivityManager connectivity, boolean connected) throws Exception {
        // Connected gives a Wi-Fi NetworkInfo; disconnected sets null active info, as when there
        // is no default network.
        NetworkInfo info = connected ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(connectivity).setActiveNetworkInfo(info);
        // The same Network id 1 is used both ways, so onLost refers to the network an earlier
        // onAvailable announced.
        Network network = org.robolectric.shadows.ShadowNetwork.newInstance(1);
        if (connected) {
            shadowOf(connectivity).addNetwork(network, info);
        }
        // Iterates a copy so callbacks that register or unregister while being called don't alter
        // the list being walked.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            if (connected) {
                callback.onAvailable(network);
            } else {
                callback.onLost(network);
            }
        }
        // Waits until BaseActivity's static flag has caught up with the new state before the test
        // goes on.
        TestSupport.idleUntil(() -> BaseActivityNetwork.available() == connected, 10000);
    }

    private static String latestDialogMessage() throws Exception {
        // Waits up to 20 s for any dialog, then reads the message of the most recent one.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView; cinema rows are cast directly,
        // so their row view is itself a TextView.
        return ((TextView) view).getText().toString();
    }

    private static Drawer drawer(HomeActivity home) {
        // Reads HomeActivity's navigationDrawer field directly, so it needs the same package.
        return home.navigationDrawer.getDrawer();
    }

    private static List<String> names(HomeActivity home) {
        List<String> names = new ArrayList<>();
        for (IDrawerItem item : drawer(home).getDrawerItems()) {
            names.add(name(item).toUpperCase());
        }
        return names;
    }

    private static List<String> subNames(HomeActivity home, Destination parent) {
        List<String> names = new ArrayList<>();
        // getSubItems returns untyped items, so each is cast before its name is read.
        for (Object item : drawer(home).getDrawerItem(parent.getCodeLong()).getSubItems()) {
            names.add(name((IDrawerItem) item));
        }
        return names;
    }

    private static String name(IDrawerItem item) {
        // Assumes every drawer item is a DrawerItem; any other kind throws here.
        return ((DrawerItem<?, ?>) item).getName().getText().toString();
    }

    /**
     * Builds the expected list; List.equals then compares elements in order, so order in the
     * drawer matters.
     */
    private static List<String> names(String... names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            list.add(name);
        }
        return list;
    }

    /** The network state BaseActivity last saw. */
    private static final class BaseActivityNetwork {
        /**
         * Reads the static field that BaseActivity updates from the network callbacks; setNetwork
         * polls it.
         */
        static boolean available() {
            return com.melvero.mca.go.common.activities.BaseActivity.networkAvailable;
        }
    }
}
