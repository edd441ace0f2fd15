/*
 * Robolectric tests for GVPClient's trusted-device sign-in against a local GvpServer, which is
 * stopped in a finally block. Each test configures the client with startClient, which installs a
 * GvpConfiguration and starts the GVPSpiceService request service, and then changes
 * config.deviceId between sign-ins. signIn wraps signInTrustedDevice with a callback that records
 * the session or the error in fields and idles the main looper until one arrives; forget clears
 * both the in-memory session and the "gvpsession" preferences, so the next call asks the server.
 * The second test checks that callbacks referenced only by the client, including ones started from
 * inside another callback, still hear their results after a garbage collection.
 */
package com.melvero.mca.gvpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.melvero.mca.go.TestSupport;

import mx.movistar.go.R;
import server.GvpServer;

/**
 * Trusted-device sign-in against the stub server: a registered device gets a ready session with a
 * token (and gets it back from storage next time), an unknown device the "not registered" code and
 * a geoblocked one code 95.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GvpSignInTest {

    /**
     * Set by signIn's callback and reset at the start of each signIn.
     */
    private GvpSession session;
    private ApiException error;
    /**
     * Held in a field so the callback stays reachable while signIn waits, and the first test does
     * not depend on how the client keeps it.
     */
    private SessionCallback callback;

    @Test
    public void signInTrustedDevice() throws Exception {
        GvpServer server = TestSupport.startHost();
        try {
            Application app = RuntimeEnvironment.getApplication();
            GvpConfiguration config = startClient(app);

            config.deviceId = "device-registered-1";
            signIn(app);
            assertNull(error);
            assertNotNull(session.accessToken.token);
            // The registered device's session carries channel map 12.
            assertEquals(12, session.userChannelMapId);
            String token = session.accessToken.token;

            // Only the in-memory session is dropped; the stored one remains, so the next sign-in
            // yields the same token.
            GVPClient.setSession(null);
            signIn(app);
            assertEquals(token, session.accessToken.token);

            config.deviceId = "device-unknown";
            // Clears the stored session too, otherwise the stored session would be returned and
            // the server would never see the new device id.
            forget(app);
            signIn(app);
            assertEquals(288, error.getCode());

            config.deviceId = "device-geoblocked-1";
            forget(app);
            signIn(app);
            assertEquals(95, error.getCode());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aCallbackHeldByTheClientAloneAndOnesSignedInFromAnAnswerHearTheirResults() throws Exception {
        GvpServer server = TestSupport.startHost();
        try {
            Application app = RuntimeEnvironment.getApplication();
            GvpConfiguration config = startClient(app);
            List<Object> heard = new ArrayList<>();
            // A screen's callback that nothing else holds; on the error it signs in again with the
            // registered device, and once that is ready, as a user.
            config.deviceId = "device-unknown";
            // This callback is reachable only through the client once the call returns.
            GVPClient.signInTrustedDevice(app, new SessionCallback() {
                @Override
                public void onSessionReady(GvpSession s) {
                    heard.add("ready");
                }

                @Override
                public void onSessionError(ApiException e) {
                    heard.add(e.getCode());
                    // Changed inside the error callback, so the nested sign-in sends the
                    // registered device.
                    config.deviceId = "device-registered-1";
                    GVPClient.signInTrustedDevice(app, new SessionCallback() {
                        @Override
                        public void onSessionReady(GvpSession s) {
                            heard.add("device");
                            // A user sign-in started from inside a ready callback, with the "demo"
                            // account.
                            GVPClient.signInAsUser(app, new SessionCallback() {
                                @Override
                                public void onSessionReady(GvpSession s) {
                                    heard.add("demo");
                                }

                                @Override
                                public void onSessionError(ApiException e) {
                                    heard.add(e.getCode());
                                }
                            }, "demo", "demo1234");
                        }

                        @Override
                        public void onSessionError(ApiException e) {
                            heard.add(e.getCode());
                        }
                    });
                }
            });
            // Asks the JVM to collect garbage while the callbacks are reachable only through the
            // client, so callbacks the client held just weakly could be lost and the wait below
            // would time out.
            System.gc();
            TestSupport.idleUntil(() -> heard.size() == 3, 20000);
            // Expected in order: code 288 for the unknown device, then the device session, then
            // the user session; the outer onSessionReady must not be called.
            assertEquals(Arrays.asList(288, "device", "demo"), heard);
        } finally {
            server.stop();
        }
    }

    /** Configures the client for the backend and starts its request service. */
    private static GvpConfiguration startClient(Application app) {
        // Builds the client configuration from the gvp_base_url string resource, the "es-MX"
        // locale and the partner credentials.
        GvpConfiguration config = new GvpConfiguration(app, app.getString(R.string.gvp_base_url), null, 25,
                null, null, "es-MX", null, "partner", "partner-key");
        GVPClient.setConfig(config);
        GVPClient.startSpiceService(app, GVPSpiceService.class);
        return config;
    }

    /** Drops the current and the stored session, so the next sign-in starts from scratch. */
    private static void forget(Context context) {
        GVPClient.setSession(null);
        // commit() writes synchronously, so the preferences are empty before the next sign-in
        // reads them.
        context.getSharedPreferences("gvpsession", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Signs in and idles the main looper until the callback came. */
    private void signIn(Context context) throws InterruptedException {
        session = null;
        error = null;
        // An array, so the anonymous callback can change the flag that the loop reads.
        final boolean[] done = {false};
        callback = new SessionCallback() {
            @Override
            public void onSessionReady(GvpSession s) {
                session = s;
                done[0] = true;
            }

            @Override
            public void onSessionError(ApiException e) {
                error = e;
                done[0] = true;
            }
        };
        GVPClient.signInTrustedDevice(context, callback);
        // The wait gives up after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!done[0]) {
            if (System.currentTimeMillis() > end) {
                // An AssertionError makes the test fail with this message instead of hanging.
                throw new AssertionError("no sign-in result");
            }
            // Runs the callbacks posted to the main looper, where the client delivers its results;
            // the short sleep gives the request threads time to progress between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
