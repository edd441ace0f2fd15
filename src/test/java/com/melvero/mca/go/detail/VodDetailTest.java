/*
 * Drives a content's detail screen through Robolectric against a local test server whose JSON data
 * the tests read and edit in place. Each test reaches the detail from the search, thematic or
 * navigator entry points, waits with TestSupport.idleUntil, and checks what the detail shows: its
 * buttons, seasons, dialogs and server-side effects. The helpers below read the detail's views by
 * resource id and compare plain text lists. setUp resets shared singletons and signs in, and
 * tearDown winds down only the activity that start() recorded last and stops the server.
 */
package com.melvero.mca.go.detail;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.bus.events.PlaybackEvent;
import com.melvero.mca.go.catalog.CatalogManager;
import com.melvero.mca.go.common.drawer.analytics.NavigationDrawer;
import com.melvero.mca.go.data.downloads.DownloadManagerInjector;
import com.melvero.mca.go.data.downloads.model.DownloadDetails;
import com.melvero.mca.go.data.persistence.LocalSource;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.go.local.settings.store.CiConfig;
import com.melvero.mca.go.navigation.DetailNavigator;
import com.melvero.mca.go.player.activities.PlayerActivity;
import com.melvero.mca.go.player.drm.DrmStatus;
import com.melvero.mca.go.player.settings.PlayerSettings;
import com.melvero.mca.go.search.activities.SearchActivity;
import com.melvero.mca.go.thematic.activities.ThematicActivity;
import com.melvero.mca.go.thematic.fragments.ThematicContentFragment;
import com.melvero.mca.go.thematic.models.ThematicExtras;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.MediaType;

import org.codehaus.jackson.JsonNode;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A content's detail, opened from the screens that list contents, against the stand-in backend,
 * signed in as the demo user (who holds the Cinema Plus and Sports Pass subscriptions).
 */
@RunWith(RobolectricTestRunner.class)
public class VodDetailTest {

    /**
     * Started anew in each setUp. Tests change its data tree (subscriptions, contents, tags)
     * directly, and the app picks up those edits on its next request, as the rights-on-resume test
     * relies on.
     */
    private GvpServer server;
    private Application app;
    /**
     * Holds only the controller of the most recent start() call, so tearDown winds down that one
     * activity and no earlier one.
     */
    private ActivityController<? extends FragmentActivity> controller;
    /**
     * Set by onEvent when a PlaybackEvent is posted; it stays null until the play flow reaches
     * playback, which is what the PIN tests wait for.
     */
    private PlaybackEvent played;

    @Before
    public void setUp() throws Exception {
        // The feature toggle below is written into this server's data, so it has to be running
        // first.
        server = TestSupport.startHost();
        // Back and the Amazon flow as the code takes them while the client is not ready.
        ((ObjectNode) server.data().get("keyValues").get("global").get("feature_toggles")).put("clientReady", false);
        // The catalog, drawer and config singletons live across tests in the same process;
        // clearing them keeps one test's loaded state out of the next.
        app = RuntimeEnvironment.getApplication();
        CatalogManager.getInstance(app).clear();
        NavigationDrawer.Companion.reset();
        ConfigLoader.getInstance(app).clear();
        // Called with null credentials, which these tests take as the demo user; the subscription
        // card test signs in again as another user.
        TestSupport.signIn(null, null);
    }

    @After
    public void tearDown() {
        // Null when a test failed before starting any activity; the lifecycle is then run in order
        // pause, stop, destroy.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void aThematicContentOpensItsDetailWithTitleAndButtonsAndBackReturnsToTheList() throws Exception {
        // Opens the thematic screen for channel 400 and passes the same channel in both the plain
        // extra and the ThematicExtras.
        Intent intent = new Intent(app, ThematicActivity.class).putExtra("channelId", 400L).putExtra("extraTA", new ThematicExtras(400, -1));
        ThematicActivity screen = start(ThematicActivity.class, intent);
        // Waits for the resumed thematic page to exist and have its list adapter, since clicking
        // before the list is filled would hit nothing.
        TestSupport.idleUntil(() -> thematicPage(screen) != null && thematicPage(screen).getListAdapter() != null, 20000);
        ThematicContentFragment page = thematicPage(screen);
        // Clicks the first row (position 0, id 0) with no view, which is enough for the list's
        // item listener.
        page.getListView().performItemClick(null, 0, 0);
        VodDetailFragment detail = detail(screen, "Harbour Lights");
        // The button list fills in after the title, so the test waits for all three buttons before
        // it compares their order.
        TestSupport.idleUntil(() -> buttons(detail).size() == 3, 20000);
        assertEquals(Arrays.asList("Play", "Trailer", "Add to wishlist"), buttons(detail));
        // Back should pop the detail so that the content frame no longer holds a
        // VodDetailFragment.
        screen.onBackPressed();
        TestSupport.idleUntil(() -> currentDetail(screen) == null, 5000);
    }

    @Test
    public void aSeriesListsTheChosenSeasonsEpisodes() throws Exception {
        SearchActivity screen = search("coastline");
        openResult(screen, 0);
        VodDetailFragment detail = detail(screen, "Coastline");
        Spinner seasons = detail.getView().findViewById(R.id.seasons_spinner_vod_detail);
        // Season one is shown first; its episode titles come with their number prefix, for example
        // "1. Low Tide".
        TestSupport.idleUntil(() -> episodes(detail).equals(Arrays.asList("1. Low Tide", "2. High Tide")), 20000);
        assertEquals(2, seasons.getAdapter().getCount());
        // Picking the spinner's second entry must reload the episode list with season two's
        // titles.
        seasons.setSelection(1);
        TestSupport.idleUntil(() -> episodes(detail).equals(Arrays.asList("1. Storm Warning", "2. Lighthouse")), 20000);
    }

    @Test
    public void aSeasonOpenedByItsIdMarksTheUsersCurrentEpisode() throws Exception {
        // demo is at High Tide, the second episode of Coastline's first season.
        SearchActivity screen = search("coastline");
        // A bare item that carries only the season id, 6101, which is Coastline's first season, as
        // the comment above states.
        ItaasVodCatalogItem season = new ItaasVodCatalogItem();
        season.id = 6101;
        // Opening by id alone makes the detail fetch the season itself and the user's progress in
        // it.
        DetailNavigator.openDetail(screen, season);
        TestSupport.idleUntil(() -> currentDetail(screen) != null
                && episodes(currentDetail(screen)).equals(Arrays.asList("1. Low Tide", "2. High Tide")), 20000);
        ViewGroup episodes = currentDetail(screen).getView().findViewById(R.id.episodes_recyclerView);
        // The second row (index 1) is High Tide, where demo is, so its title view must be marked
        // selected.
        assertTrue(episodes.getChildAt(1).findViewById(R.id.text_title_episode).isSelected());
    }

    @Test
    public void taggingAndUntaggingChangeTheServersWishlist() throws Exception {
        VodDetailFragment detail = openFromSearch("harbour", "Harbour Lights");
        TestSupport.idleUntil(() -> buttons(detail).contains("Add to wishlist"), 20000);
        clickButton(detail, "Add to wishlist");
        TestSupport.idleUntil(() -> buttons(detail).contains("Remove from wishlist"), 20000);
        // Harbour Lights is content 5001, so tagging it adds 5001 to demo's tags on the server.
        assertTrue(wishlist().contains(5001L));
        clickButton(detail, "Remove from wishlist");
        TestSupport.idleUntil(() -> buttons(detail).contains("Add to wishlist"), 20000);
        // After untagging, only 5003 (Night Signal) is left, which shows demo's wishlist already
        // held that one before the test.
        assertEquals(Arrays.asList(5003L), wishlist());
    }

    @Test
    public void buyingARentalAnswersUnpaid() throws Exception {
        VodDetailFragment detail = openFromSearch("autumn", "Autumn Road");
        TestSupport.idleUntil(() -> buttons(detail).contains("Buy"), 20000);
        clickButton(detail, "Buy");
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
        // The server answers the rental purchase as not paid, and the detail shows that as a
        // dialog message.
        assertEquals("The payment was not made", shownMessage());
    }

    @Test
    public void aContentInTwoSubscriptionsOffersTheChoiceAndOpensTheOneChosen() throws Exception {
        ((ObjectNode) server.data().get("userSubscriptions")).putArray("demo");
        // With demo's subscriptions emptied above, Night Signal, which both subscriptions offer,
        // shows Subscribe and not Play.
        VodDetailFragment detail = openFromSearch("signal", "Night Signal");
        TestSupport.idleUntil(() -> buttons(detail).contains("Subscribe"), 20000);
        clickButton(detail, "Subscribe");
        // The choice dialog is taken to be the latest AlertDialog, with no wait, so it must
        // already be showing once the click returns.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        RadioGroup options = dialog.findViewById(R.id.radiogroup_dialog_subscriptions_choice_options);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) {
            names.add(((TextView) options.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Sports Pass", "Cinema Plus"), names);
        // Selects the radio button whose view id is 501, the same id that grants Night Signal when
        // added to demo's subscriptions in the rights test.
        options.check(501);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming must replace the content frame with that subscription's own detail.
        TestSupport.idleUntil(() -> detail.getActivity().getSupportFragmentManager().findFragmentById(R.id.content_fragment)
                instanceof SubscriptionDetailFragment, 20000);
    }

    @Test
    public void aSubscriptionsCardOffersItAtThePriceOfTheUsersType() throws Exception {
        // basic is an internet-only customer: Cinema Plus costs 119.00 for that type, as its own detail says.
        TestSupport.signIn("basic", "basic1234");
        // Loads the basic user's profile after signing in, so the card can be priced for that
        // user's customer type.
        TestSupport.loadUser();
        VodDetailFragment detail = openFromSearch("harbour", "Harbour Lights");
        RecyclerView cards = detail.getView().findViewById(R.id.subscriptions_detail);
        // Exactly one upselling card is expected, for the one subscription that offers Harbour
        // Lights to this user.
        TestSupport.idleUntil(() -> cards.getChildCount() == 1, 20000);
        assertEquals("Cinema Plus", ((TextView) cards.getChildAt(0).findViewById(R.id.text_title_upselling)).getText().toString());
        assertEquals("119.00 MXN", ((TextView) cards.getChildAt(0).findViewById(R.id.text_price_upselling)).getText().toString());
    }

    @Test
    public void backToTheDetailFromAScreenOverItShowsTheRightsAsTheyAreNow() throws Exception {
        ((ObjectNode) server.data().get("userSubscriptions")).putArray("demo");
        VodDetailFragment detail = openFromSearch("signal", "Night Signal");
        TestSupport.idleUntil(() -> buttons(detail).contains("Subscribe"), 20000);
        // Pausing stands in for another screen covering the detail while the server's rights
        // change underneath it.
        controller.pause();
        ((ObjectNode) server.data().get("userSubscriptions")).putArray("demo").add(501);
        // On resume the detail must ask again for the user's rights; with 501 now held, Subscribe
        // turns into Play.
        controller.resume();
        TestSupport.idleUntil(() -> buttons(detail).contains("Play"), 20000);
    }

    @Test
    public void anUnknownContentShowsTheErrorPageAndRetryLoadsAgain() throws Exception {
        SearchActivity screen = search("autumn");
        // Scans every content for id 5002 (Autumn Road); if several matched, the last would win,
        // and with none the put below would fail on null.
        ObjectNode autumnRoad = null;
        for (JsonNode content : server.data().get("contents")) {
            autumnRoad = content.get("id").getLongValue() == 5002 ? (ObjectNode) content : autumnRoad;
        }
        // Renaming the id to 9002 makes a request for 5002 find nothing, which drives the detail
        // to its error page.
        autumnRoad.put("id", 9002);
        ItaasVodCatalogItem unknown = new ItaasVodCatalogItem();
        unknown.id = 5002;
        DetailNavigator.openDetail(screen, unknown);
        TestSupport.idleUntil(() -> currentDetail(screen) != null && currentDetail(screen).pageErrorView.getVisibility() == View.VISIBLE, 20000);
        // Restores the id before the retry, so the second load succeeds and fills the title.
        autumnRoad.put("id", 5002);
        VodDetailFragment detail = currentDetail(screen);
        detail.getView().findViewById(R.id.link_error_page).performClick();
        TestSupport.idleUntil(() -> "Autumn Road".equals(title(detail)), 20000);
        // A successful retry must hide the error view again, not just fill the title behind it.
        assertEquals(View.GONE, detail.pageErrorView.getVisibility());
    }

    @Test
    public void aRelatedContentOpensItsOwnDetail() throws Exception {
        VodDetailFragment detail = openFromSearch("harbour", "Harbour Lights");
        RecyclerView related = detail.getView().findViewById(R.id.recycler_carousel);
        // Harbour Lights has two related contents; the carousel is read only after both cards are
        // laid out.
        TestSupport.idleUntil(() -> related.getChildCount() == 2, 20000);
        assertEquals("Autumn Road", ((TextView) related.getChildAt(0).findViewById(R.id.text_title_cover)).getText().toString());
        related.getChildAt(0).performClick();
        // Waits until the same activity shows Autumn Road's detail in place of Harbour Lights'.
        detail(detail.getActivity(), "Autumn Road");
    }

    @Test
    public void aSearchListsTheMatchingContentsAndOneOpensItsDetail() throws Exception {
        // "ight" is a substring of both titles, and results keep the server's order: Harbour
        // Lights, then Night Signal.
        SearchActivity screen = search("ight");
        assertEquals(Arrays.asList("Harbour Lights", "Night Signal"), results(screen));
        openResult(screen, 1);
        detail(screen, "Night Signal");
    }

    @Test
    public void anAdultContentPlaysOnceTheParentalPinIsRight() throws Exception {
        // The DRM check of an earlier start found the device fit; the user was told of the PIN.
        CiConfig.setDrmStatus(app, DrmStatus.SAFE);
        // A DRM check already passed and a configured PIN let Play go straight to the PIN prompt,
        // skipping the first-use notice.
        PlayerSettings.setParentalPinConfigured(app, true);
        TestSupport.onWifi();
        // Registers this test so onEvent records the PlaybackEvent; it is unregistered before the
        // asserts so no later event overwrites played.
        EventBus.getDefault().register(this);
        VodDetailFragment detail = openFromSearch("harbour", "Harbour Lights");
        TestSupport.idleUntil(() -> buttons(detail).contains("Play"), 20000);
        clickButton(detail, "Play");
        // A wrong PIN must raise an error dialog, and the flow must offer a fresh PIN prompt for
        // the next try.
        enterPin("0000");
        TestSupport.idleUntil(() -> shownMessage() != null && shownMessage().equals("Wrong PIN, try again"), 20000);
        enterPin("1234");
        TestSupport.idleUntil(() -> played != null, 20000);
        EventBus.getDefault().unregister(this);
        // The event carries the played item and its media type, here 5001 as a MOVIE.
        assertEquals(5001, played.item.id);
        assertEquals(MediaType.MOVIE, played.mediaType);
        // Playing must also start PlayerActivity from the detail's activity, read within five
        // seconds.
        assertEquals(PlayerActivity.class.getName(), TestSupport.nextStartedActivity(detail.getActivity(), 5000).getComponent().getClassName());
    }

    @Test
    public void anAdultContentsFirstPlayTellsOfTheParentalPinAndOkPlays() throws Exception {
        CiConfig.setDrmStatus(app, DrmStatus.SAFE);
        TestSupport.onWifi();
        EventBus.getDefault().register(this);
        VodDetailFragment detail = openFromSearch("harbour", "Harbour Lights");
        TestSupport.idleUntil(() -> buttons(detail).contains("Play"), 20000);
        clickButton(detail, "Play");
        // The first play with no PIN set shows the first-use notice; it is compared to the app's
        // own string, not a literal.
        TestSupport.idleUntil(() -> app.getString(R.string.player_parental_pin_first_use).equals(shownMessage()), 20000);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> played != null, 20000);
        EventBus.getDefault().unregister(this);
        // Accepting the notice both plays and records that the PIN is now configured.
        assertTrue(PlayerSettings.hasParentalPinConfigured(app));
    }

    @Test
    public void aDownloadableMoviesDownloadIsQueuedEndsInTheLicenceErrorAndDeleteTakesItOff() throws Exception {
        // The user allowed storage at the splash and is at home on Wi-Fi.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.onWifi();
        // Drops any manager a previous test left in the injector's static field before the local
        // store is fetched.
        DownloadManagerInjector.downloadManager = null;
        LocalSource store = DownloadManagerInjector.getLocalSource(app);
        // The download database outlives a test: this one starts with none.
        store.removeAll();
        // The store was emptied above, so the first fetched item below can only be the download
        // this test queues.
        VodDetailFragment detail = openFromSearch("signal", "Night Signal");
        TestSupport.idleUntil(() -> buttons(detail).contains("Download"), 20000);
        clickButton(detail, "Download");
        assertEquals(Arrays.asList("Night Signal", "Download"), choice(detail));
        choose(detail, "Download");

        // Queued; the player SDK's licence file is not supplied, so it stops in the error state.
        String error = app.getString(R.string.detail_button_download_state, DownloadDetails.STATE_ERROR, 0);
        TestSupport.idleUntil(() -> buttons(detail).contains(error), 20000);
        // The queued item is Night Signal, stored under id 5003.
        assertEquals(5003, store.fetchItems().get(0).id);
        assertEquals(app.getString(R.string.downloads_error_generic), ((TextView) detail.getView().findViewById(R.id.label_d2p_error_vod_detail)).getText().toString());
        // Tapping the error button opens the choice dialog again, now offering to see the error or
        // delete it.
        clickButton(detail, error);
        assertEquals(Arrays.asList("Night Signal", "See the error", "Delete"), choice(detail));
        choose(detail, "Delete");
        TestSupport.idleUntil(() -> buttons(detail).contains("Download"), 20000);
        // Delete must remove the item from the local store, not only reset the button.
        assertEquals(0, store.fetchItems().size());
        clickButton(detail, "Download");
        assertEquals(Arrays.asList("Night Signal", "Download"), choice(detail));
    }

    @Subscribe
    public void onEvent(PlaybackEvent event) {
        played = event;
    }

    /**
     * Waits for a dialog that has the PIN field, types the PIN and confirms it with the positive
     * button.
     */
    private static void enterPin(String pin) throws Exception {
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edittext_parental_pin) != null, 20000);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edittext_parental_pin)).setText(pin);
        // Resetting before the click means the next latest-dialog lookup only finds a dialog
        // raised by this confirm, so an old PIN dialog is never read as the error or the next
        // prompt.
        ShadowAlertDialog.reset();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * setup() takes the activity through create, start and resume; the controller is kept for
     * tearDown.
     */
    private <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        controller = started;
        return started.get();
    }

    /** The search screen as a device's search view opens it, once it lists what it found. */
    private SearchActivity search(String term) throws Exception {
        // The activity is started as a device search would start it: ACTION_SEARCH with the term
        // in SearchManager.QUERY.
        SearchActivity screen = start(SearchActivity.class, new Intent(Intent.ACTION_SEARCH).setClass(app, SearchActivity.class)
                .putExtra(SearchManager.QUERY, term));
        // Returns only once at least one result is listed, waiting up to 20 seconds.
        TestSupport.idleUntil(() -> !results(screen).isEmpty(), 20000);
        return screen;
    }

    private VodDetailFragment openFromSearch(String term, String title) throws Exception {
        // Always opens the first result (position 0), so the term must make the wanted title come
        // first.
        SearchActivity screen = search(term);
        openResult(screen, 0);
        return detail(screen, title);
    }

    /**
     * Assumes the content frame holds the results ListFragment; the position is also passed as the
     * row id.
     */
    private static void openResult(SearchActivity screen, int position) {
        ((ListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content_fragment)).getListView()
                .performItemClick(null, position, position);
    }

    private static List<String> results(SearchActivity screen) {
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        // While a detail or anything other than a ListFragment fills the frame, there is no
        // adapter and the list comes back empty.
        ListAdapter adapter = shown instanceof ListFragment ? ((ListFragment) shown).getListAdapter() : null;
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each title is the adapter item's toString, which is what the tests compare against.
            titles.add(adapter.getItem(i).toString());
        }
        return titles;
    }

    /**
     * Returns the first resumed ThematicContentFragment, or null while none is resumed yet.
     */
    private static ThematicContentFragment thematicPage(ThematicActivity screen) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof ThematicContentFragment && page.isResumed()) {
                return (ThematicContentFragment) page;
            }
        }
        return null;
    }

    /**
     * Null while the content frame is empty or shows anything other than a VodDetailFragment.
     */
    private static VodDetailFragment currentDetail(FragmentActivity screen) {
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        return shown instanceof VodDetailFragment ? (VodDetailFragment) shown : null;
    }

    /** Idles until the screen shows the detail of the content with that title. */
    private static VodDetailFragment detail(FragmentActivity screen, String title) throws Exception {
        // Matching on the title waits past an earlier detail still in the frame, for example the
        // related-content case.
        TestSupport.idleUntil(() -> currentDetail(screen) != null && title.equals(title(currentDetail(screen))), 20000);
        return currentDetail(screen);
    }

    private static String title(VodDetailFragment detail) {
        View view = detail.getView();
        // Null before the fragment's view exists, which keeps the wait in detail() from failing
        // early.
        return view == null ? null : ((TextView) view.findViewById(R.id.text_title_vod_detail)).getText().toString();
    }

    private static List<String> buttons(VodDetailFragment detail) {
        // Passing 0 tells texts() that each button is itself a TextView.
        return texts(detail.getView().findViewById(R.id.buttons_vod_detail), 0);
    }

    private static List<String> episodes(VodDetailFragment detail) {
        return texts(detail.getView().findViewById(R.id.episodes_recyclerView), R.id.text_title_episode);
    }

    /**
     * With textId 0 each child is read as the TextView; otherwise the view with that id inside the
     * child is read. A non-TextView there throws ClassCastException.
     */
    private static List<String> texts(ViewGroup list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = textId == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(textId);
            texts.add(((TextView) child).getText().toString());
        }
        return texts;
    }

    /**
     * Clicks the first button whose text matches exactly; only laid-out children are searched.
     */
    private static void clickButton(VodDetailFragment detail, String text) {
        RecyclerView list = detail.getView().findViewById(R.id.buttons_vod_detail);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Fails the test naming the missing button, so a wrong label shows in the failure.
        throw new AssertionError("No button " + text);
    }

    /** The choice dialog's title and choices, once it shows. */
    private static List<String> choice(VodDetailFragment detail) throws Exception {
        // Finds the dialog fragment by tag "5003", the id Night Signal's download is stored under,
        // so this helper only reads that content's choice dialog.
        TestSupport.idleUntil(() -> detail.getFragmentManager().findFragmentByTag("5003") != null
                && detail.getFragmentManager().findFragmentByTag("5003").getView() != null, 5000);
        ViewGroup dialog = (ViewGroup) detail.getFragmentManager().findFragmentByTag("5003").getView();
        // The dialog's first child is read as the title and its second as the group of choices,
        // for example [Night Signal, Download].
        List<String> texts = new ArrayList<>(Arrays.asList(((TextView) dialog.getChildAt(0)).getText().toString()));
        texts.addAll(texts((ViewGroup) dialog.getChildAt(1), 0));
        return texts;
    }

    private static void choose(VodDetailFragment detail, String text) throws Exception {
        ViewGroup choices = (ViewGroup) ((ViewGroup) detail.getFragmentManager().findFragmentByTag("5003").getView()).getChildAt(1);
        // An unknown text gives index -1, so getChildAt returns null and the click fails.
        choices.getChildAt(texts(choices, 0).indexOf(text)).performClick();
        // Returns only after the dialog fragment is gone, so the next step sees the detail's
        // reaction.
        TestSupport.idleUntil(() -> detail.getFragmentManager().findFragmentByTag("5003") == null, 5000);
    }

    private List<Long> wishlist() {
        List<Long> ids = new ArrayList<>();
        // Reads demo's tags straight from the server data, taking each tag's movieId.
        for (JsonNode tag : server.data().get("tags").get("demo")) {
            ids.add(tag.get("movieId").getLongValue());
        }
        return ids;
    }

    /**
     * Null when no dialog has shown since the last reset, or when the latest one has no standard
     * message view.
     */
    private static String shownMessage() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
