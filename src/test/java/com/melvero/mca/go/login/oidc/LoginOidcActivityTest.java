/*
 * Robolectric tests drive LoginOidcActivity and LogoutOidcActivity against a GvpServer whose auth
 * type setUp sets to 4, the value these tests tie to the OIDC screens. A Robolectric web view runs
 * no script, so pageMessage fetches the server's page over HTTP itself, optionally posting a form,
 * and pulls out the string the page passes to prompt. deliver then hands that string to the web
 * view's chrome client through onJsPrompt and idles the main looper so the activity's reaction
 * runs. Tests wait for the web view's last loaded URL before delivering anything, and tearDown
 * stops the server and clears the GVPClient session so a sign-in does not leak into the next test.
 */
package com.melvero.mca.go.login.oidc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.home.HomeActivityTest;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.activities.SplashActivity;
import com.melvero.mca.go.login.oidc.activities.LoginOidcActivity;
import com.melvero.mca.go.login.oidc.activities.LogoutOidcActivity;
import com.melvero.mca.gvpclient.GVPClient;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import mx.movistar.go.R;
import server.GvpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * OIDC sign-in and sign-out with the instance set to OIDC: the screens as the splash (or a
 * sign-out) opens them, the backend's pages' actions delivered to the web view's bridge as the
 * page's script would (a web view runs no script here).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginOidcActivityTest {

    /**
     * Same text as HomeActivity's class name, compared with the component of the intent that
     * sign-in starts.
     */
    private static final String HOME = "com.melvero.mca.go.home.activities.HomeActivity";
    /**
     * Sign-in page the server builds: the web view loads it with the device id as a query
     * parameter, and pageMessage posts the form to it.
     */
    private static final String SIGN_IN_PAGE = "http://127.0.0.1:18080/oidc/login";

    private GvpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        app = RuntimeEnvironment.getApplication();
        ((ObjectNode) server.data().get("keyValues").get("global").get("auth")).put("type", 4);
    }

    @After
    public void tearDown() {
        server.stop();
        // The session is static on GVPClient, so a sign-in in one test would otherwise carry into
        // the next.
        GVPClient.setSession(null);
    }

    /** The OIDC screen as the splash opens it (no landing pictures), with its sign-in page loaded. */
    private LoginOidcActivity start() throws Exception {
        TestSupport.setDeviceId("device-unknown");
        AppConfig.getInstance().initialize(app);
        // The extras come from the activity's own companion builder, so the test uses the bundle
        // the activity expects instead of spelling out its keys.
        Intent intent = new Intent(app, LoginOidcActivity.class).putExtras(LoginOidcActivity.Companion.getBundle(false));
        LoginOidcActivity activity = Robolectric.buildActivity(LoginOidcActivity.class, intent).setup().get();
        // The wait covers both the page load and the purchase pin, so pin assertions and page
        // actions only run once getPurchasePin returns a value.
        TestSupport.idleUntil(() -> loadedUrl(activity) != null && activity.getPurchasePin() != null, 20000);
        return activity;
    }

    @Test
    public void opensTheSignInPageTheServerBuiltAndGetsTheDefaultPins() throws Exception {
        LoginOidcActivity activity = start();
        // The device id set in start() shows up as the deviceId query parameter, device-unknown
        // here.
        assertEquals(SIGN_IN_PAGE + "?deviceId=device-unknown", loadedUrl(activity));
        assertEquals("1234", activity.getParentalPin());
        assertEquals("0000", activity.getPurchasePin());
    }

    @Test
    public void signInOnThePageOpensHome() throws Exception {
        LoginOidcActivity activity = start();
        // Posting the basic user's form gives the page the server returns after sign-in; its
        // message is what makes the activity open home.
        deliver(activity, pageMessage(SIGN_IN_PAGE, "username=basic&password=basic1234"));
        assertEquals(HOME, TestSupport.nextStartedActivity(activity, 20000).getComponent().getClassName());
    }

    @Test
    public void newUserIsWelcomedAndToldTheDefaultPins() throws Exception {
        LoginOidcActivity activity = start();
        deliver(activity, pageMessage(SIGN_IN_PAGE, "username=demo&password=demo1234"));
        // The first user's firstUse array on the server being emptied marks that the app has gone
        // through the first-use step; only then are the welcome page and the pin dialog checked.
        TestSupport.idleUntil(() -> server.data().get("users").get(0).get("firstUse").size() == 0, 20000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_activity_welcome).getVisibility());
        assertEquals("Welcome, Demo", welcomeText(activity).getText().toString());
        String pins = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The dialog message is passed as the assertion's text, so a failure shows what the dialog
        // said; both default pins must be in it.
        assertTrue(pins, pins.contains("1234") && pins.contains("0000"));
    }

    @Test
    public void registerWelcomeShowsTheWelcomePage() throws Exception {
        LoginOidcActivity activity = start();
        // A hand-written message in the bridge's format, an action name plus a data object, with
        // no server page involved.
        deliver(activity, "{\"action\":\"register_welcome\",\"data\":{\"register_user_name\":\"Ana\"}}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_activity_welcome).getVisibility());
        TextView welcome = welcomeText(activity);
        assertEquals("Welcome, Ana", welcome.getText().toString());
        // The switcher's bold text comes from the semibold factory.
        assertEquals(activity.getResources().getDimension(R.dimen.textsize_mid), welcome.getTextSize(), 0.1f);
    }

    /** The text the welcome page's switcher shows. */
    private static TextView welcomeText(LoginOidcActivity activity) {
        // getCurrentView returns the switcher's visible child, the TextView now showing the text.
        return (TextView) ((TextSwitcher) activity.findViewById(R.id.text_activity_welcome)).getCurrentView();
    }

    @Test
    public void signOutLoadsTheServersLogoutPageAndEndsOnItsAction() throws Exception {
        TestSupport.setDeviceId("device-registered-1");
        AppConfig.getInstance().initialize(app);
        // Built with no intent: the activity needs no extras to load the logout page.
        LogoutOidcActivity activity = Robolectric.buildActivity(LogoutOidcActivity.class).setup().get();
        TestSupport.idleUntil(() -> loadedUrl(activity) != null, 20000);
        // The nonce is made by the activity, so the expected URL reads it back from it instead of
        // fixing it.
        assertEquals("http://127.0.0.1:18080/oidc/logout?nonce=" + activity.getNonce(), loadedUrl(activity));
        // A null form fetches the logout page with a plain GET; the action its message carries is
        // what finishes the activity.
        deliver(activity, pageMessage(loadedUrl(activity), null));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void logOutFromHomeGoesThroughTheLogoutPageAndEndsOnTheOidcLogin() throws Exception {
        // The start that opened the OIDC login kept the instance's key values.
        TestSupport.keepKeyValues(server);
        LoginOidcActivity login = start();
        deliver(login, pageMessage(SIGN_IN_PAGE, "username=basic&password=basic1234"));
        Intent intent = TestSupport.nextStartedActivity(login, 20000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The drawer fills asynchronously; the LOGOUT item must exist before HomeActivityTest.open
        // can tap it.
        TestSupport.idleUntil(() -> home.navigationDrawer.getDrawer().getDrawerItem(Destination.LOGOUT.getCodeLong()) != null, 20000);
        Intent logout = HomeActivityTest.open(home, Destination.LOGOUT.getCodeLong());
        assertEquals(LogoutOidcActivity.class.getName(), logout.getComponent().getClassName());
        LogoutOidcActivity page = Robolectric.buildActivity(LogoutOidcActivity.class, logout).setup().get();
        TestSupport.idleUntil(() -> loadedUrl(page) != null, 20000);
        deliver(page, pageMessage(loadedUrl(page), null));
        // Hands the logout screen's result code back to home as if the activity it started for a
        // result had returned.
        shadowOf(home).receiveResult(logout, shadowOf(page).getResultCode(), null);
        // The permissions are granted only now, before the splash that home starts next is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent splash = TestSupport.nextStartedActivity(home, 20000);
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // The splash picks the OIDC login again because the key values kept at the start still
        // carry auth type 4.
        assertEquals(LoginOidcActivity.class.getName(), TestSupport.nextStartedActivity(next, 20000).getComponent().getClassName());
    }

    private static String loadedUrl(Activity activity) {
        // getLastLoadedUrl stays null until the web view has been told to load a page, which makes
        // it usable as a wait condition.
        return shadowOf((WebView) activity.findViewById(R.id.paytvwebview)).getLastLoadedUrl();
    }

    /** Hands the page's message to the web view's bridge, as the page's script does. */
    private static void deliver(Activity activity, String message) throws Exception {
        WebView webView = activity.findViewById(R.id.paytvwebview);
        // The page's message goes in as the prompt text; the default value is empty and no
        // JsPromptResult is given.
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, loadedUrl(activity), message, "", null);
        // Idling the main looper runs whatever the bridge posted, so callers can assert right
        // after deliver returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message that the backend's page (posted the form, when given) sends to the app. */
    private static String pageMessage(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            // setDoOutput makes HttpURLConnection send a POST, with the form's UTF-8 bytes as its
            // body.
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes("UTF-8"));
        }
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // response body as one token.
        String html = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Takes the text between the first prompt( and the first )</script>, a JSON string
        // literal; for a page ending in prompt("{\"action\":\"x\"}")</script> it yields
        // "{\"action\":\"x\"}" with its outer quotes.
        String script = html.substring(html.indexOf("prompt(") + "prompt(".length(), html.indexOf(")</script>"));
        // Jackson reads that literal as a JSON string, dropping the outer quotes and undoing the
        // escapes, so the result is the raw message the page would prompt with.
        return new ObjectMapper().readValue(script, String.class);
    }
}
