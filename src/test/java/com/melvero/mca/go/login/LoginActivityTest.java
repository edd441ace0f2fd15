/*
 * Robolectric tests of LoginActivity as SplashActivity opens it for a device id the backend does
 * not know: field validation, backend error text, password recovery, anonymous access, the
 * geoblocked dialog, the landing pager, and a sign-in that survives a restart until logout. setUp
 * starts the server, grants the splash's two permissions, sets the device id and calls newProcess,
 * which clears singletons but not shared preferences, so a test can call it again mid-way to
 * imitate a new start of the app. login() runs the splash until it starts the login screen;
 * submit() fills and sends the form; home() starts Home from the resulting intent and waits for
 * its full drawer. Each started activity is recorded in screens so tearDown destroys it before the
 * server stops.
 */
package com.melvero.mca.go.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.catalog.CatalogManager;
import com.melvero.mca.go.catchup.activities.CatchupActivity;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.common.drawer.analytics.NavigationDrawer;
import com.melvero.mca.go.common.widgets.layouts.LoginTextInputLayout;
import com.melvero.mca.go.home.HomeActivityTest;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.go.login.activities.SplashActivity;
import com.melvero.mca.gvpclient.GVPClient;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen as the splash opens it for a device the backend doesn't know.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Started fresh in each setUp and stopped in tearDown.
     */
    private GvpServer server;
    private Application app;
    /**
     * Controllers of every screen start() built, destroyed in tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        app = RuntimeEnvironment.getApplication();
        // The permissions the splash asks for, granted as the user would.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An id the backend does not know, so the splash goes to the login screen instead of Home.
        TestSupport.setDeviceId("device-unknown");
        TestSupport.keepKeyValues(server);
        newProcess();
    }

    /** What a new start of the app begins from. */
    private void newProcess() throws Exception {
        // Shared preferences are left as they are, so a stored session carries into the next
        // start, which the first test relies on.
        TestSupport.newProcess();
        CatalogManager.getInstance(app).clear();
        NavigationDrawer.Companion.reset();
        AppConfig.getInstance().initialized = false;
        ConfigLoader.getInstance(app).clear();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    /** The login screen, opened by the splash. */
    private LoginActivity login() throws Exception {
        // A plain start of the splash, with no extras.
        return login(new Intent(app, SplashActivity.class));
    }

    /** The login screen, opened by the splash started with that intent. */
    private LoginActivity login(Intent splash) throws Exception {
        // Waits up to 20 s for the splash to start its next screen and requires that to be the
        // login screen.
        Intent intent = TestSupport.nextStartedActivity(start(SplashActivity.class, splash), 20000);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return start(LoginActivity.class, intent);
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private Intent submit(LoginActivity login, String user, String password) throws Exception {
        // The form layout is made visible first, as the user would reach it from the landing.
        login.findViewById(R.id.layout_activity_login).setVisibility(View.VISIBLE);
        field(login, R.id.text_input_layout_activity_login_username).getEditText().setText(user);
        field(login, R.id.text_input_activity_login_password).getEditText().setText(password);
        login.findViewById(R.id.button_activity_login_submit).performClick();
        // Returns whatever screen the login starts within 20 s of the click.
        return TestSupport.nextStartedActivity(login, 20000);
    }

    /** Home as the login opens it, once its drawer holds the full catalogue (not the downloads alone). */
    private HomeActivity home(Intent intent) throws Exception {
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // Home is started while initialized is still false, so the config Home loads is what fills
        // its drawer.
        assertFalse(AppConfig.getInstance().initialized);
        HomeActivity home = start(HomeActivity.class, intent);
        // MY TV appears only in the full catalogue drawer, not in the downloads-only one.
        TestSupport.idleUntil(() -> home.navigationDrawer.getDrawer().getDrawerItem(Destination.MY_TV.getCodeLong()) != null, 20000);
        Menu toolbar = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        // The toolbar menu can be inflated after the drawer, so the search item is waited for
        // separately.
        TestSupport.idleUntil(() -> toolbar.findItem(R.id.menu_search) != null, 5000);
        assertTrue(toolbar.findItem(R.id.menu_search).isVisible());
        return home;
    }

    private static LoginTextInputLayout field(LoginActivity login, int id) {
        // findViewById's generic return type is inferred as LoginTextInputLayout; a different view
        // type here would throw ClassCastException.
        return login.findViewById(id);
    }

    @Test
    public void aNewInstallsSignInIsKeptUntilLogOutWhichReturnsToTheLoginScreen() throws Exception {
        // Clearing app_config makes this start look like a new install.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().clear().commit();
        home(submit(login(), "demo", "demo1234"));
        // Same preferences, new singletons: the splash now opens Home directly, because the
        // session was kept.
        newProcess();
        HomeActivity home = home(TestSupport.nextStartedActivity(start(SplashActivity.class, new Intent(app, SplashActivity.class)), 20000));
        // Logs out through the drawer's row, as the user does.
        HomeActivityTest.open(home, Destination.LOGOUT.getCodeLong());
        Intent splash = TestSupport.nextStartedActivity(home, 20000);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Logout clears the session in memory and the token stored in the gvpsession preferences.
        assertNull(GVPClient.getSession());
        assertNull(app.getSharedPreferences("gvpsession", Context.MODE_PRIVATE).getString("token", null));
        LoginActivity login = login(splash);
        // After logout the login screen shows the landing and the anonymous button again.
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_activity_landing).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.button_activity_login_anonymous).getVisibility());
        // A different account can sign in after logout.
        home(submit(login, "basic", "basic1234"));
    }

    @Test
    public void emptyFieldsShowTheirMessages() throws Exception {
        LoginActivity login = login();
        // With both fields empty, only the username error is checked first.
        login.findViewById(R.id.button_activity_login_submit).performClick();
        TestSupport.idleUntil(() -> field(login, R.id.text_input_layout_activity_login_username).getError() != null, 5000);
        assertEquals(app.getString(R.string.login_empty_username_dialog_message), field(login, R.id.text_input_layout_activity_login_username).getError().toString());

        // Once a username is filled in, the password field gets its own empty message.
        field(login, R.id.text_input_layout_activity_login_username).getEditText().setText("demo");
        login.findViewById(R.id.button_activity_login_submit).performClick();
        TestSupport.idleUntil(() -> field(login, R.id.text_input_activity_login_password).getError() != null, 5000);
        assertEquals(app.getString(R.string.login_empty_pass_dialog_message), field(login, R.id.text_input_activity_login_password).getError().toString());
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() throws Exception {
        LoginActivity login = login();
        field(login, R.id.text_input_layout_activity_login_username).getEditText().setText("demo");
        field(login, R.id.text_input_activity_login_password).getEditText().setText("nope");
        login.findViewById(R.id.button_activity_login_submit).performClick();
        LoginTextInputLayout password = field(login, R.id.text_input_activity_login_password);
        // Requires non-empty error text, so an empty error does not end the wait early.
        TestSupport.idleUntil(() -> password.getError() != null && password.getError().length() > 0, 20000);
        // The text comes from the backend's answer, not from a string resource.
        assertEquals("Wrong password", password.getError().toString());
    }

    @Test
    public void forgotPasswordWithAKnownUserShowsTheSuccessDialog() throws Exception {
        LoginActivity login = login();
        login.findViewById(R.id.text_activity_login_forgot_password).performClick();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("demo");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a dialog other than the request dialog, that is, the answer to it.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != ask, 20000);
        assertEquals(app.getString(R.string.login_recover_pass_success_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anonymousButtonOpensTheAnonymousCatchupChannel() throws Exception {
        LoginActivity login = login();
        login.findViewById(R.id.button_activity_login_anonymous).performClick();
        Intent next = TestSupport.nextStartedActivity(login, 20000);
        assertEquals(CatchupActivity.class.getName(), next.getComponent().getClassName());
        // The anonymous button opens catch-up on channel 100.
        assertEquals(100L, next.getLongExtra("channelId", 0));
    }

    @Test
    public void anotherCountryWhereTheServiceIsRefusedShowsTheGeoblockedDialog() throws Exception {
        // The device is where the service is refused; a user signed in on it before.
        TestSupport.setDeviceId("device-geoblocked-1");
        LoginActivity login = login();
        // Stores a previous user in the "user" preferences after the login screen is up, as if
        // someone had signed in on this device before.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("user", "{\"id\":1001,\"firstName\":\"Demo\"}").commit();
        // Kept so the wait below ends only when a new dialog appears.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Called directly, as the app does when the country changes.
        login.onChangeCountry();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 20000);
        assertEquals(app.getString(R.string.downloads_geoblocked_alert_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void landingPagerShowsTheConfiguredPages() throws Exception {
        LoginActivity login = login();
        // The splash marks its intent with landing=true, so the login screen opens on its landing.
        assertTrue(login.getIntent().getBooleanExtra("landing", false));
        ViewPager pager = login.findViewById(R.id.viewpager_activity_landing);
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_activity_landing).getVisibility());
        // The pager holds the two configured landing pages.
        assertEquals(2, pager.getAdapter().getCount());
    }
}
