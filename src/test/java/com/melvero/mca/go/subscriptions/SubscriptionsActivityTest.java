/*
 * Robolectric tests that sign a user in against a local GvpServer, open SubscriptionsActivity with
 * the extra the drawer passes, and check what its two RecyclerViews, empty text, error widgets and
 * channel button show. setUp starts the server and clears the ConfigLoader singleton, and start
 * stores the activity's controller in screen so that tearDown can destroy it. The error cases swap
 * the session's access token for "revoked" before the screen loads and put the real token back
 * before retrying. The helpers poll with TestSupport.idleUntil until the area container is visible
 * or every row is bound, so assertions read views only after the asynchronous loads have answered.
 */
package com.melvero.mca.go.subscriptions;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.common.drawer.NavigationExtras;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.go.subscriptions.activities.SubscriptionsActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.managers.ResourceCleaner;
import com.melvero.mca.gvpclient.managers.listeners.UserRightsListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * The subscriptions screen, as the drawer opens it, for users signed in against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsActivityTest {

    /**
     * Started fresh for each test and stopped in tearDown after the screen is gone.
     */
    private GvpServer server;
    private Application app;
    /**
     * Controller of the screen currently open; it is null when none is open or a test has already
     * destroyed it, and tearDown then skips it.
     */
    private ActivityController<SubscriptionsActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        app = RuntimeEnvironment.getApplication();
        // ConfigLoader is a singleton and outlives each test, so it is emptied here to keep one
        // test's loaded configuration out of the next.
        ConfigLoader.getInstance(app).clear();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            // Takes the screen through the rest of its lifecycle before the server stops, so no
            // activity stays alive into the next test.
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    /** The user's in title order, the rest of the catalogue as available, priced for the user's type. */
    @Test
    public void showsTheUsersSubscriptionsAndTheAvailableOnes() throws Exception {
        SubscriptionsActivity activity = open("demo", "demo1234");
        // The user's list is checked in title order: "Cinema Plus" sorts before "Sports Pass".
        assertEquals(Arrays.asList("Cinema Plus", "Sports Pass"), texts(activity, R.id.subscriptions_user_recyclerView, R.id.text_item_subscription_user_name));
        // Of the three catalogue subscriptions, the user holds two, so only "Kids Club" remains
        // available.
        assertEquals(Arrays.asList("Kids Club"), texts(activity, R.id.subscriptions_available_recyclerView, R.id.text_item_subscription_available_name));
        assertEquals(Arrays.asList("MX$59.00"), texts(activity, R.id.subscriptions_available_recyclerView, R.id.text_item_subscription_available_price));
        assertEquals(View.GONE, activity.findViewById(R.id.text_subscriptions_user_empty).getVisibility());
        // ShadowActivity.getNextStartedActivity returns the intent the click started without
        // launching anything, so its data URI can be compared with the server's /online address on
        // port 18080.
        activity.findViewById(R.id.subscription_channel_button).performClick();
        assertEquals("http://127.0.0.1:18080/online", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void userWithoutSubscriptionsSeesTheEmptyTextAndTheWholeCatalogue() throws Exception {
        SubscriptionsActivity activity = open("family", "family1234");
        // "family" holds no subscription, so the empty text shows and the available list carries
        // all three entries.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_subscriptions_user_empty).getVisibility());
        // The expected order here is not alphabetical, unlike the user's list at the top of the
        // previous test.
        assertEquals(Arrays.asList("Sports Pass", "Kids Club", "Cinema Plus"),
                texts(activity, R.id.subscriptions_available_recyclerView, R.id.text_item_subscription_available_name));
    }

    /** A refused request shows both error widgets, without the spinner; retry loads the lists. */
    @Test
    public void errorShowsRetryWhichLoadsTheLists() throws Exception {
        TestSupport.signIn("demo", "demo1234");
        // The valid token is kept so it can be restored before the retry.
        String token = GVPClient.getSession().accessToken.token;
        GVPClient.getSession().accessToken.token = "revoked";
        // start waits for the area container even though the loads fail, so the container must
        // become visible in the error state too.
        SubscriptionsActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.widget_subscriptions_user_error).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.widget_subscriptions_available_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_subscriptions).getVisibility());
        // Restored before the click, so the retried request carries a valid token.
        GVPClient.getSession().accessToken.token = token;
        activity.findViewById(R.id.button_subscriptions_user_error).performClick();
        // Waits up to 20 seconds for the error widget to hide, which marks the reload as answered,
        // before the rows are read.
        TestSupport.idleUntil(() -> activity.findViewById(R.id.widget_subscriptions_user_error).getVisibility() == View.GONE, 20000);
        assertEquals(Arrays.asList("Cinema Plus", "Sports Pass"), texts(activity, R.id.subscriptions_user_recyclerView, R.id.text_item_subscription_user_name));
    }

    /** Retry, then Back before the lists answer (refused, then accepted): the answers find the screen gone and change nothing. */
    @Test
    public void listsAnsweringAfterBackChangeNothing() throws Exception {
        TestSupport.signIn("demo", "demo1234");
        String token = GVPClient.getSession().accessToken.token;
        // Runs twice: the first retry is sent with "revoked" and is refused, the second with the
        // real token and is accepted, so both the failure and the success path reach a destroyed
        // screen.
        for (String sent : new String[] {"revoked", token}) {
            // Each pass opens the screen with a refused token so that the retry button is on show.
            GVPClient.getSession().accessToken.token = "revoked";
            SubscriptionsActivity activity = start();
            // Sets the token that the retry request will carry.
            GVPClient.getSession().accessToken.token = sent;
            activity.findViewById(R.id.button_subscriptions_user_error).performClick();
            // Hears the answer after the screen's own listener.
            boolean[] answered = new boolean[1];
            // Registered after the screen's own listener, so when this one hears the answer the
            // screen's listener has already been called.
            ResourceCleaner.getUserRights(app, new UserRightsListener() {
                @Override
                public void onUserRightsCompleted(List<UserRight> rights, List<Subscription> subscriptions) {
                    // Success is routed to the failure handler, so either outcome unregisters the
                    // listener and raises the flag.
                    onUserRightsFailed();
                }

                @Override
                public void onUserRightsFailed() {
                    // Unregisters itself so it does not also hear the next pass's answer.
                    ResourceCleaner.removeListener(this);
                    answered[0] = true;
                }
            });
            // Destroys the screen before the answer comes, and clears screen so tearDown does not
            // destroy it a second time.
            screen.pause().stop().destroy();
            screen = null;
            // The test passes if the answer arrives within 20 seconds without an exception from
            // the destroyed screen.
            TestSupport.idleUntil(() -> answered[0], 20000);
        }
    }

    private SubscriptionsActivity open(String user, String password) throws Exception {
        TestSupport.signIn(user, password);
        return start();
    }

    /** As the drawer's Subscriptions item opens it. */
    private SubscriptionsActivity start() throws Exception {
        // NavigationExtras.create builds the "extraNav" value from the drawer destination and its
        // title.
        Intent intent = new Intent(app, SubscriptionsActivity.class).putExtra("extraNav",
                NavigationExtras.create(Destination.MY_ACCOUNT_SUBSCRIPTIONS, "Subscriptions", 0, true));
        // setup() drives the activity through create, start and resume and makes it visible.
        screen = Robolectric.buildActivity(SubscriptionsActivity.class, intent).setup();
        SubscriptionsActivity activity = screen.get();
        // The container becomes visible both once the lists have loaded and once they have failed,
        // as the error test relies on.
        TestSupport.idleUntil(() -> activity.findViewById(R.id.subscription_area_container).getVisibility() == View.VISIBLE, 20000);
        return activity;
    }

    /** The texts of that view in each row the list shows. */
    private static List<String> texts(SubscriptionsActivity activity, int list, int text) throws Exception {
        RecyclerView recycler = activity.findViewById(list);
        // Waits until the RecyclerView has one child per adapter item, so this check assumes every
        // row fits on screen at once.
        TestSupport.idleUntil(() -> recycler.getChildCount() == recycler.getAdapter().getItemCount(), 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Reads the given text view inside each laid-out row.
            texts.add(((TextView) recycler.getChildAt(i).findViewById(text)).getText().toString());
        }
        return texts;
    }
}
