/*
 * Gives each screen a toolbar with a drawer toggle, a navigation drawer fragment, search with
 * suggestions and a cast button, and keeps a GVP session in step with the connection. onCreate
 * wires these up and requests the session. Start and stop schedule tasks on one shared timer for
 * the count of running screens. Resume registers for EventBus and player events, and pause undoes
 * both, so the event handlers here only run while the screen is in front. Session, network, search
 * and cast answers come back through small listener objects that call the static helpers here with
 * the activity. Subclasses fill in the empty hooks such as updateMode, refreshContent and
 * refreshDrawerItems.
 */
package com.melvero.mca.go.common.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.arch.lifecycle.Observer;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.melvero.mca.go.amazon.AmazonActivationFragment;
import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.application.PayTVApplication;
import com.melvero.mca.go.bus.events.PlaybackEvent;
import com.melvero.mca.go.bus.events.SubscriptionEvent;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.config.PayTVConfiguration;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.drawer.analytics.DrawerAnalytics;
import com.melvero.mca.go.common.drawer.NavigationExtras;
import com.melvero.mca.go.bus.events.SubscriptionEvent;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.common.drawer.analytics.NavigationDrawer;
import com.melvero.mca.go.common.drawer.analytics.NavigationDrawerListener;
import com.melvero.mca.go.common.drawer.secondary.DrawerItem;
import com.melvero.mca.go.common.helpers.CustomAlertAudiosAndSubtitlesDialogBuilder;
import com.melvero.mca.go.common.helpers.CustomAlertDialogBuilder;
import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.go.common.utils.NetworkUtils;
import com.melvero.mca.go.data.downloads.DownloadManager;
import com.melvero.mca.go.detail.SubscriptionDetailFragment;
import com.melvero.mca.go.eventbus.dispatchers.AlertHelper;
import com.melvero.mca.go.eventbus.dispatchers.D2PLicenceRenewErrorEvent;
import com.melvero.mca.go.eventbus.dispatchers.D2PSizeError;
import com.melvero.mca.go.eventbus.dispatchers.D2PWifiError;
import com.melvero.mca.go.eventbus.dispatchers.DownloadItem;
import com.melvero.mca.go.eventbus.dispatchers.RequestItem;
import com.melvero.mca.go.eventbus.dispatchers.ShowSubtitlesEvent;
import com.melvero.mca.go.eventbus.dispatchers.StoragePermissionError;
import com.melvero.mca.go.eventbus.events.GoToThematicAreaEvent;
import com.melvero.mca.go.eventbus.events.GoToEvent;
import com.melvero.mca.go.player.activities.PlayerActivity;
import com.melvero.mca.go.player.tracks.PlaybackTracks;
import com.melvero.mca.go.eventbus.events.ShowActivationUrlEvent;
import com.melvero.mca.go.eventbus.events.ShowErrorEvent;
import com.melvero.mca.go.eventbus.events.ShowUrlEvent;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.go.login.activities.SplashActivity;
import com.melvero.mca.go.login.oidc.activities.LogoutOidcActivity;
import com.melvero.mca.go.player.drm.DrmStatus;
import com.melvero.mca.go.player.managers.PlayerManager;
import com.melvero.mca.go.search.activities.SearchActivity;
import com.melvero.mca.go.user.listeners.UserCallback;
import com.melvero.mca.go.thematic.models.ThematicExtras;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.net.request.search.AutocompleteRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import mx.movistar.go.R;

/**
 * Base of the app's screens: toolbar, navigation drawer and search, the session (kept in step with
 * the network and the region the server allows), logout, and the download questions.
 */
public abstract class BaseActivity extends AppCompatActivity implements NavigationDrawerListener {
    /**
     * Used alone for session and playback logs, and with "Network" appended for connectivity logs.
     */
    static final String logTag = "BaseActivity";
    /** Whether the device was online at the last network change. */
    public static boolean networkAvailable = true;
    /**
     * Static and so shared by all screens: while it is false, every onCreate starts the DRM init
     * task.
     */
    static boolean sdkInitialized;
    /** Screens started and not yet stopped, counted on a timer so that switching screens keeps it above 0. */
    static int runningActivities;
    /**
     * A single daemon timer for all screens. Its tasks run one after another on one background
     * thread, and it does not keep the process alive.
     */
    private static final Timer timer = new Timer(true);
    /**
     * Ties the OIDC logout screen's result back to onActivityResult.
     */
    private static final int REQUEST_LOGOUT_OIDC = 301;

    DrawerLayout drawerLayout;
    public NavigationDrawer navigationDrawer;
    GvpSession gvpSession;
    IntroductoryOverlay introOverlay;
    MenuItem castButton;
    MenuItem searchMenuItem;
    public final DownloadsErrorHelper downloadsErrorHelper = new DownloadsErrorHelper(this);
    SearchView searchView;
    View contentContainer;
    boolean bottomInsetEnabled;
    protected FragmentManager fragmentManager;
    protected boolean fragmentRestored;
    protected boolean contentLocked;
    protected boolean contentLoaded;

    /**
     * Starts true. onPlaybackDisabled sets it false for the rest of this screen's life, which
     * hides the cast button on every later menu build.
     */
    private boolean playbackEnabled = true;
    /**
     * The open track-choice dialog, set by the download event handlers and cleared by
     * onContentLoaded when the user answers.
     */
    private Dialog popup;
    /**
     * Built while the activity is constructed on the main thread, so its messages are handled
     * there by ActivityMessageHandler.
     */
    private final Handler handler = new Handler(new ActivityMessageHandler(this));
    // The GVP client holds its session listeners weakly: they live as long as the screen.
    private final SessionInfoListener sessionInfoListener = new SessionInfoListener(this);
    private final SessionSyncListener sessionSyncListener = new SessionSyncListener(this);
    private final BaseActivityErrorListener errorListener = new BaseActivityErrorListener(this);
    private final ChromecastSessionListener chromecastSessionListener = new ChromecastSessionListener(this);
    private final LogoutSessionListener logoutSessionListener = new LogoutSessionListener(this);
    final UserLoadListener userLoadListener = new UserLoadListener(this);
    private final PlayerEventListener playerEventListener = new PlayerEventListener(this);
    /**
     * Kept in a field like the listeners above, so it stays reachable while a session request is
     * pending. Each search with a user replaces it.
     */
    private UserSearchTermListener searchSessionListener;
    private final Observer networkObserver = new NetworkChangeObserver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set before the findViewById calls below; it supplies the
        // toolbar, drawer and content container.
        setContentView(R.layout.activity_base);
        fragmentManager = getSupportFragmentManager();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        contentContainer = findViewById(R.id.contentContainer);

        // The toggle shows the drawer icon only on top-level screens. Other screens get the up
        // arrow, and the toolbar's navigation tap then goes to NavigationClickListener.
        DrawerToggle toggle = new DrawerToggle(this, this, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(isTopLevelScreen());
        toggle.setToolbarNavigationClickListener(new NavigationClickListener(this));
        if (!isTopLevelScreen()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Synced after the indicator and up settings, so the icon matches them from the first
        // frame.
        toggle.syncState();
        ViewCompat.setOnApplyWindowInsetsListener(contentContainer, new WindowInsetsApplier(this));
        fragmentManager.addOnBackStackChangedListener(new BaseBackStackListener(this));

        // Read at creation so that the menu and mode checks have a value before the first network
        // callback.
        networkAvailable = NetworkUtils.isConnected(this);
        // The drawer attaches once the screen is built (on start), so that its updates find it ready.
        navigationDrawer = (NavigationDrawer) fragmentManager.findFragmentByTag("navigation_drawer");
        // After recreation the fragment manager restores the drawer under its tag. Only a first
        // creation adds a new one, so two drawers are never added.
        if (navigationDrawer == null) {
            navigationDrawer = new NavigationDrawer();
            fragmentManager.beginTransaction().add(navigationDrawer, "navigation_drawer").commit();
        }
        // The answer goes to sessionInfoListener, which calls onSessionReady.
        GVPClient.getSession(this, sessionInfoListener);
        PayTVApplication application = PayTVApplication.getInstance();
        application.startNetworkService();
        application.networkData.observe(this, networkObserver);
        if (!sdkInitialized) {
            GVPClient.executeTask(new DrmInitTask(this, this), new PlayerInitErrorListener(this, this));
        }
        // Set at once from the drawer's shared toolbar title; onDrawerUpdated sets it again later.
        refreshTitle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The increment is queued with no delay, while onStop delays the decrement by 1000 ms.
        // When screen A opens B, B's onStart comes before A's onStop, and the single timer thread
        // runs B's task first, so the count goes 1, 2, 1 rather than touching 0.
        timer.schedule(new RunningActivitiesIncrementTask(this), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so the @Subscribe handlers below, including those that
        // open dialogs, never run on a screen in the background.
        EventBus.getDefault().register(this);
        PlayerManager.addListener(playerEventListener);
        if (AppConfig.getInstance().initialized && networkAvailable) {
            // Out of the allowed region: check again whether it still is.
            handler.sendEmptyMessage(1);
        } else {
            // Reached when the configuration is not initialized or the device is offline.
            GVPClient.getSession(this, errorListener);
        }
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: EventBus throws if the same subscriber is registered twice, so each
        // resume must be matched by this.
        EventBus.getDefault().unregister(this);
        PlayerManager.removeListener(playerEventListener);
        super.onPause();
    }

    @Override
    protected void onStop() {
        timer.schedule(new RunningActivitiesDecrementTask(this), 1000);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);
        searchMenuItem = menu.findItem(R.id.menu_search);
        // Search is offered only when the client is ready and the device is online. Changes reach
        // the menu through invalidateOptionsMenu.
        searchMenuItem.setVisible(AppConfig.isClientReady() && networkAvailable);
        searchView = (SearchView) searchMenuItem.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Submitted queries go to SearchActivity, because the searchable info is taken for that
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this, SearchActivity.class)));
        searchView.setOnSearchClickListener(new SearchOpenClickListener(this));
        searchView.setOnCloseListener(new SearchCloseListener(this));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.addOnAttachStateChangeListener(new SearchViewDetachListener(this));
        // Starts without a cursor. showSuggestedTerms later swaps in cursors whose text column is
        // the one mapped here.
        searchView.setSuggestionsAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, null,
                new String[] {SearchManager.SUGGEST_COLUMN_TEXT_1}, new int[] {android.R.id.text1}, 0));
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning false leaves key selection to the widget's default handling.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The cursor is the one built by showSuggestedTerms, so column 1 holds the term
                // and column 0 the _id. setQuery with true submits the term at once.
                MatrixCursor terms = (MatrixCursor) searchView.getSuggestionsAdapter().getCursor();
                terms.moveToPosition(position);
                searchView.setQuery(terms.getString(1), true);
                // Returning true means the click is handled here, so the widget's own action is
                // skipped.
                return true;
            }
        });
        castButton = menu.findItem(R.id.menu_cast);
        // Hidden when casting is off, when playback has been disabled, or when offline.
        castButton.setVisible(AppConfig.isChromecastEnabled() && playbackEnabled && networkAvailable);
        // The cast session starts once the cast button is there for its introduction.
        if (AppConfig.isChromecastEnabled() && CastManager.getInstance() == null) {
            // Requested on every menu build until CastManager.getInstance() returns an instance.
            GVPClient.getSession(this, chromecastSessionListener);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; back only leaves the screen when the drawer is closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    // region Session

    /** Signs the device in again; the answer says whether the service is allowed where it is. */
    void restartSession() {
        GVPClient.queueTrustedDeviceSignIn(this, sessionSyncListener);
    }

    /**
     * Logged in every case; the handler gets message 1 only while online.
     */
    void onSessionError(ApiException error) {
        Log.w(logTag, "[onSessionError] " + error.getMessage());
        if (networkAvailable) {
            handler.sendEmptyMessage(1);
        }
    }

    /** A session is ready: its user is loaded, then its channel map. */
    static void onSessionReady(final BaseActivity activity, GvpSession session) {
        // Compared by identity. The same session object again skips the user and service loads,
        // but the menu is still rebuilt.
        boolean changed = activity.gvpSession != session;
        activity.gvpSession = session;
        if (changed) {
            // The user's type decides the drawer's account entry.
            ConfigLoader.getInstance(activity).load(new UserCallback() {
                @Override
                public void onUserLoaded(User user) {
                    activity.userLoadListener.onUserLoaded(user);
                    // The drawer's subscription entries are refreshed only after the user listener
                    // has handled the user.
                    activity.navigationDrawer.updateSubscriptionsInDrawer();
                }

                @Override
                public void onUserError(ApiException error) {
                    activity.userLoadListener.onUserError(error);
                }
            });
            // Requested right after the user load starts, without waiting for it; the answer goes
            // to ListResultCallback.
            session.fetchUserServicesWithCallback(new ListResultCallback(activity));
        }
        refreshOptionsMenu(activity);
    }

    /** Loads the user's services into the session. */
    static void prepareSession(BaseActivity activity) {
        // Needs gvpSession to be set by onSessionReady first; with null it throws
        // NullPointerException.
        activity.gvpSession.fetchUserServicesWithCallback(new UserSessionCallback(activity, activity.gvpSession));
    }

    void onServicesLoaded(List<UserService> services) {
        // A null list, or no session yet, skips applying the services, but the menu is rebuilt
        // either way.
        if (services != null && gvpSession != null) {
            gvpSession.applyUserServices(services);
        }
        invalidateOptionsMenu();
    }

    // endregion

    // region Network

    static void logNetworkInfo(NetworkInfo networkInfo) {
        Log.d(logTag + "Network", "[networkInfo] " + networkInfo);
    }

    static void onNetworkStateChanged(BaseActivity activity, boolean restored, NetworkInfo networkInfo) {
        // Null network info counts as offline.
        networkAvailable = networkInfo != null && networkInfo.isConnected();
        // Only a restored connection clears the alert flag, so the next loss shows the alert
        // again. It also sends message 1 and fetches services again when a session exists.
        if (restored) {
            AlertHelper.setAlertShown(false);
            activity.handler.sendEmptyMessage(1);
            GvpSession session = GVPClient.getSession();
            if (session != null) {
                session.fetchUserServicesWithCallback(new ListResultCallback(activity));
            }
        }
    }

    /** The alert that the connection is lost, shown once until the network or session is back. */
    static void showNetworkAlert(BaseActivity activity, String title, String message) {
        // Shown once per loss: the shared flag blocks repeats until a restored connection clears
        // it. Nothing is shown while online.
        if (!networkAvailable && !AlertHelper.isAlertShown()) {
            AlertHelper.setAlertShown(true);
            activity.showAlert(title, message);
        }
    }

    void showAlert(String title, String message) {
        // The shown dialog is handed to AlertHelper.track. The close button has no listener, so it
        // only dismisses the dialog.
        AlertHelper.track(new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.dialog_button_close, null).show());
    }

    /** Brings the screen in step with the connection: the drawer, then the screen's own mode. */
    void updateUi() {
        // The drawer is updated first, then the subclass's updateMode runs.
        navigationDrawer.switchDrawerIfNeeded();
        updateMode();
    }

    public void updateMode() {
    }

    /** Offline or out of the allowed region: only downloads can be watched. */
    public boolean isDownloadsMode() {
        // True when offline, and also whenever the configuration is initialized, whatever the
        // network state.
        return isOfflineMode() || AppConfig.getInstance().initialized;
    }

    public boolean isOfflineMode() {
        return !networkAvailable;
    }

    // endregion

    // region Drawer

    void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public boolean isSidePanelOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /** Opens the channel's screen, as its drawer item does. */
    public void openChannel(ItaasChannel channel) {
        openChannel(channel, BrowseEvent.UNKNOWN, -1);
    }

    public void openChannel(ItaasChannel channel, BrowseEvent event, int position) {
        // A null channel is ignored: nothing is tracked and no event is posted. Otherwise the
        // screen opens through GoToThematicAreaEvent with the channel's id.
        if (channel != null) {
            AnalyticsTracker.trackBrowse(this, channel, null, event, position);
            EventBus.getDefault().post(new GoToThematicAreaEvent(channel.id));
        }
    }

    @Override
    public void onDrawerUpdated() {
        // Items first, then the title, which is read from the drawer's current item.
        refreshDrawerItems();
        refreshTitle();
    }

    @Override
    public void onSearchSelected() {
        closeDrawer();
        startActivity(new Intent(this, SearchActivity.class));
    }

    /** Opens the item's screen with what it reads, or logs out. */
    @Override
    public void onDrawerItemSelected(DrawerItem<?, ?> item, int position) {
        closeDrawer();
        DrawerAnalytics.INSTANCE.sendBiEvent(item);
        // Logout is handled before any navigation and returns. With OIDC, the session ends only
        // when LogoutOidcActivity comes back with RESULT_OK. Otherwise it ends at once.
        if (item.destination == Destination.LOGOUT) {
            if (PayTVConfiguration.getInstance().isOidcAuth()) {
                // A web login signs out on the server's page first; its action ends the session.
                startActivityForResult(new Intent(this, LogoutOidcActivity.class), REQUEST_LOGOUT_OIDC);
            } else {
                endSession();
            }
            return;
        }
        Class<?> target = item.getTargetActivity();
        ItaasChannel channel = item.getItaasChannel();
        // && binds tighter than ||, so a null target always stays on this screen. A target equal
        // to this class also stays when the screen switches in place or the item has no channel.
        // Example: a channel item that targets this same class, on a screen without switching,
        // starts a new copy for that channel.
        if (target == null || target == getClass() && (supportsSwitching() || channel == null)) {
            refreshTitle();
            return;
        }
        Intent intent = new Intent(this, target).putExtra("extraNav", item.getDescriptor());
        if (channel != null) {
            // A channel item passes its id twice, as channelId and inside ThematicExtras, with -1
            // as the second value.
            intent.putExtra("channelId", channel.id).putExtra("extraTA", new ThematicExtras(channel.id, -1));
        }
        startActivity(intent);
        // The task root stays so the task keeps a base. Any other screen finishes, so moving
        // between sections replaces screens rather than stacking them.
        if (!isTaskRoot()) {
            finish();
        }
    }

    public void refreshDrawerItems() {
    }

    public DrawerItem<?, ?> getSelectedDrawerItem() {
        return NavigationDrawer.Companion.getCurrentDrawerItem();
    }

    /** The My TV pages: the drawer's My TV sub-items, or only the downloads while they are all that can be watched. */
    public List<DrawerItem<?, ?>> getDrawerItems() {
        List<DrawerItem<?, ?>> items = new ArrayList<>();
        // Prefers the live drawer's My TV item. With no drawer fragment or no built drawer, the
        // shared static My TV item is used below.
        IDrawerItem myTv = navigationDrawer != null && navigationDrawer.getDrawer() != null ? navigationDrawer.getDrawer().getDrawerItem(Destination.MY_TV.getCodeLong()) : null;
        // In downloads mode the list is exactly one item, the downloads entry, whatever the drawer
        // holds.
        if (isDownloadsMode()) {
            items.add(com.melvero.mca.go.common.drawer.analytics.DrawerItemGenerator.INSTANCE.getD2pDrawerItem());
            return items;
        }
        for (Object subItem : (myTv != null ? myTv : NavigationDrawer.Companion.getMyTvDrawerItem()).getSubItems()) {
            // Each sub-item is cast; a sub-item that is not a DrawerItem throws
            // ClassCastException.
            items.add((DrawerItem<?, ?>) subItem);
        }
        return items;
    }

    /** Whether the screen shows the items of its own kind in place, as tabs. */
    public boolean supportsSwitching() {
        return false;
    }

    public boolean isAlreadyDtp() {
        return false;
    }

    /** Whether the shown channel has catch-up. */
    public boolean isCatchupAvailable() {
        return false;
    }

    /** Back to where the drawer's item for the channel leads (its screen, with its title), when there is one. */
    public void goBackToChannel(ItaasChannel channel) {
        // The open event is posted before this screen finishes. With a null channel, the screen
        // just closes.
        openChannel(channel);
        finish();
    }

    /** A section of the drawer's first level: the toolbar shows the drawer button, not back. */
    public boolean isTopLevelScreen() {
        return false;
    }

    /** Reloads the shown section after the allowed mode has changed. */
    void reloadCurrentSection() {
        // Content first, then the title.
        refreshContent();
        refreshTitle();
    }

    protected void refreshContent() {
    }

    protected void onDataUpdated() {
    }

    /** The screen's section: the name of the drawer destination it was opened for, else the screen's. */
    public String getSectionTag() {
        NavigationExtras extras = getIntent().getParcelableExtra("extraNav");
        // Without the extraNav extra, or with no navigation type in it, the tag is the class's
        // simple name.
        return extras != null && extras.navigationType != null ? extras.navigationType : getClass().getSimpleName();
    }

    /** Has the drawer select the section's item (the screen shown opens nothing new), and shows its title. */
    public void selectSection(String tag) {
        // Every Destination whose name equals the tag posts a GoToEvent. An unknown tag posts
        // none, but the title is still refreshed.
        for (Destination destination : Destination.values()) {
            if (destination.name().equals(tag)) {
                EventBus.getDefault().post(new GoToEvent(destination));
            }
        }
        refreshTitle();
    }

    /** A detail shown over the screen has closed. */
    public void repaintAfterClosingDetail() {
    }

    // endregion

    // region Logout

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the session as it is.
        if (requestCode == REQUEST_LOGOUT_OIDC && resultCode == RESULT_OK) {
            endSession();
        }
    }

    private void endSession() {
        // Without a session, the listener is called directly with null, so logout finishes the
        // same way.
        if (GVPClient.getSession() != null) {
            GVPClient.endSession(logoutSessionListener);
        } else {
            logoutSessionListener.onSessionReady(null);
        }
    }

    /** The session's data is gone: back to the start, which signs in again. */
    void onLogoutFinished() {
        NavigationDrawer.Companion.reset();
        // NEW_TASK together with CLEAR_TASK drops every screen of the task, so back cannot return
        // to a signed-in screen. The splash screen receives the logout bundle.
        startActivity(new Intent(this, SplashActivity.class).putExtras(SplashActivity.Companion.newLogOutBundle())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    // endregion

    // region Titles

    public void refreshTitle() {
        setSectionTitle(formatTitle(NavigationDrawer.Companion.getDrawerToolbarTitle()));
    }

    public void setSectionTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public String formatTitle(String title) {
        // A null title becomes empty. toUpperCase without arguments uses the default locale.
        return title != null ? title.toUpperCase() : "";
    }

    public void setScreenTitle(String title) {
        setSectionTitle(formatTitle(title));
    }

    public FragmentManager.BackStackEntry getCurrentBackStackEntry() {
        // The top entry is the last index; an empty back stack gives null.
        int count = fragmentManager.getBackStackEntryCount();
        return count > 0 ? fragmentManager.getBackStackEntryAt(count - 1) : null;
    }

    boolean isBottomNavVisible() {
        return false;
    }

    // endregion

    // region Search

    static void onSearchOpened(BaseActivity activity) {
        // Needs the menu to be built, since castButton is null before onCreateOptionsMenu.
        activity.castButton.setVisible(false);
    }

    static void onSearchClosed(BaseActivity activity) {
        // Rebuilding the menu applies the cast button's visibility rules again.
        refreshOptionsMenu(activity);
    }

    /** Suggests terms for what has been typed, for the signed-in user. */
    static void onSearchTermChanged(BaseActivity activity, String searchTerm) {
        // Suggestions start at three characters: "ab" clears the list, while "abc" loads the user
        // and then searches.
        if (searchTerm != null && searchTerm.length() > 2) {
            ConfigLoader.getInstance(activity).load(new SearchTermUserListener(activity, searchTerm));
        } else {
            showSuggestedTerms(activity, null, searchTerm);
        }
    }

    static void searchWithUser(BaseActivity activity, String searchTerm, User user) {
        // Stored before the session request so it stays reachable until the answer comes.
        activity.searchSessionListener = new UserSearchTermListener(activity, searchTerm, user);
        GVPClient.getSession(activity, activity.searchSessionListener);
    }

    static void searchWithSession(BaseActivity activity, GvpSession session, String searchTerm, String autocompleteUx, long userId) {
        GVPClient.execute(new AutocompleteRequest(session, searchTerm, autocompleteUx, userId), new SuggestedTermsCallback(activity, searchTerm), 0);
    }

    /** Without suggestions, the typed term is the one offered. */
    static void fallbackSearch(BaseActivity activity, String searchTerm) {
        // The list has a single row, the typed term itself.
        List<String> terms = new ArrayList<>();
        terms.add(searchTerm);
        showSuggestedTerms(activity, terms, searchTerm);
    }

    static void showSuggestedTerms(BaseActivity activity, List<String> terms, String searchText) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", SearchManager.SUGGEST_COLUMN_TEXT_1});
        // The row id is the list index. A null list leaves the cursor empty, which clears the
        // suggestions.
        for (int i = 0; terms != null && i < terms.size(); i++) {
            cursor.addRow(new Object[] {i, terms.get(i)});
        }
        // changeCursor closes the previous cursor, so old suggestion cursors are not left open.
        activity.searchView.getSuggestionsAdapter().changeCursor(cursor);
    }

    // endregion

    // region Player

    /** Starts the user's cast session and introduces the cast button, once. */
    static void initChromecastSession(BaseActivity activity) {
        // The overlay is posted only while the button is visible and introOverlay is still null.
        CastManager.startSession(activity);
        if (activity.castButton != null && activity.castButton.isVisible() && activity.introOverlay == null) {
            activity.handler.post(new IntroductoryOverlayRunnable(activity));
        }
    }

    /** This device can't play protected content. */
    void onPlaybackDisabled() {
        playbackEnabled = false;
        // runOnUiThread lets this be called from any thread while the menu is still rebuilt on the
        // UI thread.
        runOnUiThread(this::invalidateOptionsMenu);
    }

    static void showPlaybackError(final Context context, String message, DrmStatus status) {
        Log.w(logTag, "[showPlaybackError] " + status + ": " + message);
        // The toast always shows the generic playback_error text; the message and status go only
        // to the log. Posting to the main looper lets callers on any thread use it.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, R.string.playback_error, Toast.LENGTH_LONG).show());
    }

    static void refreshOptionsMenu(BaseActivity activity) {
        activity.invalidateOptionsMenu();
    }

    // endregion

    // region Downloads

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    /** The download's tracks have been chosen or refused. */
    static void onContentLoaded(BaseActivity activity) {
        // Cleared on either answer, after which isPopupShowing reports false.
        activity.popup = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RequestItem request) {
        DownloadManager manager = PayTVApplication.getInstance().getDownloadManager();
        // The dialog is kept in popup so isPopupShowing can report it; a second event replaces the
        // reference.
        popup = new CustomAlertAudiosAndSubtitlesDialogBuilder(this, getString(R.string.downloads_select_audio_and_subtitles),
                request.subtitles, request.audios, (Function2) new AudioAndSubtitlesSelectedCallback(this, request, manager),
                (Function0) new AudioAndSubtitlesCancelledCallback(this, manager, request)).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowSubtitlesEvent event) {
        DownloadManager manager = PayTVApplication.getInstance().getDownloadManager();
        popup = new CustomAlertDialogBuilder(this, getString(R.string.downloads_select_subtitles), event.subtitles,
                new SubtitleSelectedFunction(this, event, manager), new SubtitleCancelledAction(this, manager, event)).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadItem item) {
        DownloadManager manager = PayTVApplication.getInstance().getDownloadManager();
        // Audio only: a picked track goes to AudioSelectedFunction, and a refusal removes the
        // download.
        popup = new CustomAlertDialogBuilder(this, getString(R.string.downloads_select_audio), item.audios,
                new AudioSelectedFunction(this, item, manager), (Function0) new AudioCancelledCallback(this, manager, item)).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(D2PLicenceRenewErrorEvent event) {
        // Confirming runs DeleteDownloadClickListener for this event; no cancel listener is given.
        DialogHelper.showDialogWithOptionalCancel(this, R.string.detail_error_dialog_title, getString(R.string.downloads_licence_renew_error),
                true, new DeleteDownloadClickListener(this, event), null);
    }

    // endregion

    // region Alerts

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowUrlEvent event) {
        DeviceUtils.openUrl(event.url, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowErrorEvent event) {
        DialogHelper.showDialogWithResIds(this, event.titleRes, event.messageRes, R.string.dialog_button_ok, null, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowActivationUrlEvent event) {
        String title = getString(R.string.amazon_hard_bundle_activation_url_title);
        // Added to the back stack under the destination's name, so back returns to the previous
        // content. ordinal() is the code that replaceContent turns back into the destination.
        replaceContent(AmazonActivationFragment.newInstance(event.url), Destination.AMAZON_ACTIVATION_PAGE.ordinal(), getContentTransition(), title)
                .addToBackStack(Destination.AMAZON_ACTIVATION_PAGE.name()).setBreadCrumbTitle(title).commit();
    }

    /** A content played from a screen opens the player, or plays on the cast device while one is connected (a live channel as UNKNOWN). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaybackEvent event) {
        CastManager castManager = CastManager.getInstance();
        // Without a cast manager, or without a connection, the local player opens. Otherwise the
        // current track selection is applied to the cast device before playback.
        if (castManager == null || !castManager.isConnected()) {
            PlayerActivity.start(this, event.item, event.mediaType);
            return;
        }
        PlaybackTracks tracks = new PlaybackTracks();
        tracks.setRemote(true);
        tracks.setTracks(castManager);
        tracks.setSelectedTracksAsInitial();
        tracks.applySelectionToCastManager(castManager);
        // UNKNOWN is played as live; every other type is played as VOD, flagged when it is a
        // trailer.
        if (event.mediaType == MediaType.UNKNOWN) {
            castManager.playLive(event.item.id);
        } else {
            castManager.playVod(event.item.id, event.mediaType == MediaType.TRAILER);
        }
    }

    /** A subscription's detail opens over the screen's content. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscriptionEvent event) {
        String name = Destination.SUBSCRIPTION_DETAIL.name();
        // replaceContent indexes Destination.values() with this code, so getCode() has to equal
        // the destination's position for the right screen to be tracked.
        replaceContent(SubscriptionDetailFragment.newInstance(event.subscriptionId), Destination.SUBSCRIPTION_DETAIL.getCode(), getContentTransition(), name)
                .addToBackStack(name).setBreadCrumbTitle(getString(R.string.subscription_detail_title)).commit();
    }

    /** On mobile data while the settings allow downloads on Wi-Fi only. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(D2PWifiError error) {
        DialogHelper.showDialogWithMessageRes(this, R.string.detail_error_dialog_title, R.string.downloads_wifi_error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StoragePermissionError error) {
        DialogHelper.showDialogWithMessageRes(this, R.string.detail_error_dialog_title, R.string.downloads_storage_permission_error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(D2PSizeError error) {
        DialogHelper.showDialogWithMessageRes(this, R.string.detail_error_dialog_title, R.string.downloads_size_error);
    }

    // endregion

    // region Content

    /** The section's content goes in the content area under the tag; the code is its Destination's. */
    public FragmentTransaction replaceContent(Fragment fragment, int code, int transition, String tag) {
        // code indexes Destination.values(): a destination's ordinal() maps back to itself. A code
        // outside 0 to length-1 throws ArrayIndexOutOfBoundsException before any transaction
        // begins.
        AnalyticsTracker.trackScreenView(this, Destination.values()[code], tag);
        // Returned uncommitted, so callers can add a back stack entry and a breadcrumb before they
        // commit.
        return fragmentManager.beginTransaction().setTransition(transition).replace(R.id.content_fragment, fragment, tag);
    }

    public int getContentTransition() {
        return FragmentTransaction.TRANSIT_FRAGMENT_FADE;
    }

    /** The fragment shown over the section's content (from the back stack), or null. */
    public Fragment getDetailFragment() {
        // With an empty back stack the content area holds the section itself, so the result is
        // null. Otherwise it is whatever fragment sits in the content area.
        return getCurrentBackStackEntry() != null ? fragmentManager.findFragmentById(R.id.content_fragment) : null;
    }

    /** Screens that show live channels get their schedules here. */
    public void updateSchedulesForLiveChannels(List<Long> channelIds) {
    }

    // endregion
}
