/*
 * Robolectric tests start SplashActivity against a GvpServer that setUp starts through TestSupport
 * and tearDown stops, and check which screen or dialog each device id leads to. Each test sets the
 * device id and, where needed, changes the server's data, the saved preferences, the connectivity
 * or the static version-check flag before it builds the splash, since the splash reads them while
 * it starts. Results are read by waiting for the next started activity or for the latest alert
 * dialog.
 */
package com.melvero.mca.go.login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.go.login.activities.SplashActivity;
import com.melvero.mca.go.login.oidc.activities.LoginOidcActivity;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import mx.movistar.go.R;
import server.GvpServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash signs the device in against the stand-in backend and opens the screen its
 * answer implies.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private GvpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted on the application's shadow before any splash is built, so
        // every start here runs with them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Each test's host is stopped here, so every test works against the host its own setUp
        // started.
        server.stop();
    }

    private SplashActivity start() {
        // setup() takes the activity through create, start and resume, so the splash's start-up
        // work is under way when the activity is returned.
        return Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
    }

    @Test
    public void registeredDeviceReachesHome() throws Exception {
        TestSupport.setDeviceId("device-registered-1");
        assertEquals(HomeActivity.class.getName(), TestSupport.nextStartedActivity(start(), 20000).getComponent().getClassName());
    }

    @Test
    public void unknownDeviceReachesLogin() throws Exception {
        TestSupport.setDeviceId("device-unknown");
        Intent login = TestSupport.nextStartedActivity(start(), 20000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void unknownDeviceWithOidcConfiguredReachesTheOidcLogin() throws Exception {
        ((ObjectNode) server.data().get("keyValues").get("global").get("auth")).put("type", 4);
        // Called after the auth type is set to 4, so the key values it keeps from the server
        // already carry that change; the assertion below ties that value to the OIDC login.
        TestSupport.keepKeyValues(server);
        TestSupport.setDeviceId("device-unknown");
        Intent login = TestSupport.nextStartedActivity(start(), 20000);
        assertEquals(LoginOidcActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void geoblockedDeviceWithDownloadsShowsTheGeoblockedDialog() throws Exception {
        TestSupport.setDeviceId("device-geoblocked-1");
        // Seeds the preferences with a saved user and downloads enabled; the geoblocked and
        // no-network dialogs are the downloads ones, so both tests need this state.
        keepEarlierStart();
        start();
        assertEquals(app.getString(R.string.downloads_geoblocked_alert_message), latestDialogMessage());
    }

    @Test
    public void noNetworkWithDownloadsShowsTheNoNetworkDialog() throws Exception {
        TestSupport.setDeviceId("device-registered-1");
        keepEarlierStart();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to anything asking the
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        assertEquals(app.getString(R.string.downloads_no_network_alert_message), latestDialogMessage());
    }

    @Test
    public void olderThanTheMinimumVersionShowsTheMandatoryUpdateDialog() throws Exception {
        // The flag is static (it is set with a null target), so a value left by an earlier test in
        // the same process would carry over; it is cleared so this start runs the version check
        // again.
        Field checked = SplashActivity.class.getDeclaredField("versionCheckDone");
        checked.setAccessible(true);
        checked.setBoolean(null, false);
        // Both the minimum and the market version are raised to 99.0.0, above the app's own, so
        // the mandatory-update case is the one chosen.
        ObjectNode update = (ObjectNode) server.data().get("keyValues").get("global").get("update");
        ((ObjectNode) update.get("min")).put("version", "99.0.0");
        ((ObjectNode) update.get("mkt")).put("version", "99.0.0");
        TestSupport.setDeviceId("device-registered-1");
        SplashActivity splash = start();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
        assertEquals(app.getString(R.string.version_mandatory_update_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The mandatory dialog must hold the splash: no next activity may have been started.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newerMarketVersionIsOfferedOnHome() throws Exception {
        // Same reset of the static flag as in the mandatory-update test; here only the market
        // version is raised, so the splash still moves on to home.
        Field checked = SplashActivity.class.getDeclaredField("versionCheckDone");
        checked.setAccessible(true);
        checked.setBoolean(null, false);
        ((ObjectNode) server.data().get("keyValues").get("global").get("update").get("mkt")).put("version", "99.0.0");
        TestSupport.setDeviceId("device-registered-1");
        Intent home = TestSupport.nextStartedActivity(start(), 20000);
        // The update offer is shown by HomeActivity, so it is built from the splash's intent
        // before the dialog is read.
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        assertEquals(app.getString(R.string.version_update_available_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** What an earlier start left: the last user and key values with downloads enabled. */
    private void keepEarlierStart() {
        // commit() writes synchronously, so both values are stored before the splash is built and
        // reads them.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("user", "{\"id\":1001,\"firstName\":\"Demo\"}").commit();
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("key_values", "{\"global\":{\"d2p\":{\"enabled\":true}}}").commit();
    }

    private static String latestDialogMessage() throws Exception {
        // Waits until some alert dialog exists, then returns its message text; the latest dialog
        // is taken to be the one under test.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }
}
