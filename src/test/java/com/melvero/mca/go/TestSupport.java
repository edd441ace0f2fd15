package com.melvero.mca.go;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.detail.VodDetailFragment;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.go.user.listeners.UserCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSpiceService;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.octo.android.robospice.SpiceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import mx.movistar.go.R;
import server.GvpServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the launcher do as the app's host: start the stand-in backend, bind the
 * app's request service the way Android would, give the device an id the backend knows, sign it in, and idle
 * the main looper while the app works.
 */
public final class TestSupport {

    private static SessionCallback signIn;

    private TestSupport() {
    }

    /** Starts the backend and binds the request service; the caller stops the server. */
    public static GvpServer startHost() throws Exception {
        GvpServer server = GvpServer.start(GvpServer.DEFAULT_PORT);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GVPSpiceService.class),
                Robolectric.setupService(GVPSpiceService.class).onBind(null));
        newProcess();
        return server;
    }

    /** The client's statics outlive a test (and a start in one): each begins as a new process, with no connection. */
    public static void newProcess() throws Exception {
        // Requests an earlier test left running (retried against this test's backend, with that
        // test's tokens) answer no listener here: the next sign-in starts a new request manager.
        Field manager = GVPClient.class.getDeclaredField("spiceManager");
        manager.setAccessible(true);
        SpiceManager running = (SpiceManager) manager.get(null);
        if (running != null && running.isStarted()) {
            running.shouldStop();
        }
        manager.set(null, null);
        GVPClient.setSession(null);
        GVPClient.setConfig(null);
        GvpConfiguration.setKeyValues(new KeyValues());
        GVPSpiceService.clearCache();
        // A sign-in left waiting by an earlier test (its answer went with that test's looper).
        Field waiting = GVPClient.class.getDeclaredField("listeners");
        waiting.setAccessible(true);
        ((List<?>) waiting.get(null)).clear();
        // The user loader keeps the context it was first asked with: each test's application is its own.
        Field loader = ConfigLoader.class.getDeclaredField("instance");
        loader.setAccessible(true);
        loader.set(null, null);
    }

    /** The key values an earlier start kept: the backend's, as the data file gives them now. */
    public static void keepKeyValues(GvpServer server) {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE)
                .edit().putString("key_values", server.data().get("keyValues").toString()).commit();
    }

    /** The device id the GVP client will sign in with (as if made on an earlier start). */
    public static void setDeviceId(String deviceId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("gvp.xml", Context.MODE_PRIVATE)
                .edit().putString("did", deviceId).commit();
    }

    /** The device is on Wi-Fi, as a user at home is (Robolectric's default network is mobile data). */
    public static void onWifi() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Signs the registered device in, as the user or, with no user, as the trusted device. */
    public static void signIn(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        setDeviceId("device-registered-1");
        AppConfig.getInstance().initialize(app);
        final boolean[] ready = new boolean[1];
        signIn = new SessionCallback() {
            @Override
            public void onSessionReady(GvpSession session) {
                ready[0] = true;
            }

            @Override
            public void onSessionError(ApiException e) {
                throw new AssertionError(e);
            }
        };
        if (user == null) {
            GVPClient.signInTrustedDevice(app, signIn);
        } else {
            GVPClient.signInAsUser(app, signIn, user, password);
        }
        idleUntil(() -> ready[0], 20000);
    }

    /** Loads the signed-in user, as the start does before opening Home. */
    public static void loadUser() throws Exception {
        final boolean[] loaded = new boolean[1];
        ConfigLoader.getInstance(RuntimeEnvironment.getApplication()).load(new UserCallback() {
            @Override
            public void onUserLoaded(User user) {
                loaded[0] = true;
            }

            @Override
            public void onUserError(ApiException e) {
                throw new AssertionError(e);
            }
        });
        idleUntil(() -> loaded[0], 20000);
    }

    /** The Play button of the content's detail shown over the screen, once it shows. */
    public static View playButton(FragmentActivity screen, long contentId) {
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (!(shown instanceof VodDetailFragment) || shown.getView() == null || shown.getArguments().getLong("id") != contentId) {
            return null;
        }
        ViewGroup buttons = shown.getView().findViewById(R.id.buttons_vod_detail);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if ("Play".equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
                return buttons.getChildAt(i);
            }
        }
        return null;
    }

    /** Idles the main looper until the condition holds; fails after the time-out. */
    public static void idleUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Idles until the activity starts another screen, and returns its intent. */
    public static Intent nextStartedActivity(Activity activity, long timeoutMs) throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }
}
