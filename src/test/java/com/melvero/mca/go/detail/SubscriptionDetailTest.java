/*
 * Each test signs in a user, opens the subscriptions screen, waits for its lists and clicks a
 * subscription row by name. It then waits for the detail fragment, presses its button and checks
 * texts, the backend's userSubscriptions data, dialogs or started intents. Tests that need other
 * backend answers edit the server's JSON tree before opening the screen. view, text and rows all
 * look up views on the activity that start sets, so start must run before any of them. setUp
 * starts the server with clientReady off and clears the config loader; tearDown stops the server
 * and destroys the screen.
 */
package com.melvero.mca.go.detail;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.amazon.AmazonActivationFragment;
import com.melvero.mca.go.bus.dispatchers.NavigationDispatcher;
import com.melvero.mca.go.common.drawer.NavigationExtras;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.go.subscriptions.activities.SubscriptionsActivity;
import com.melvero.mca.gvpclient.GVPClient;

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

import mx.movistar.go.R;
import server.GvpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The subscription detail, opened from the subscriptions screen, for users signed in against the
 * stand-in backend: what it shows, subscribing (billing answers unpaid), cancelling, and the Amazon flow.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionDetailTest {

    private GvpServer server;
    private Application app;
    /**
     * Null when a test never reaches start; tearDown checks for that.
     */
    private ActivityController<SubscriptionsActivity> screen;
    /**
     * Set by start; every view lookup goes through it.
     */
    private SubscriptionsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        // Back and the Amazon flow as the code takes them while the client is not ready.
        ((ObjectNode) server.data().get("keyValues").get("global").get("feature_toggles")).put("clientReady", false);
        app = RuntimeEnvironment.getApplication();
        ConfigLoader.getInstance(app).clear();
    }

    @After
    public void tearDown() {
        server.stop();
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void opensWithNamePriceChannelsAndContents() throws Exception {
        open("demo", "demo1234", "Kids Club");
        assertEquals("Kids Club", text(R.id.title_subscription_detail));
        assertEquals("MX$59.00", text(R.id.price_cover_subscription_detail));
        // Kids Club is not among the demo user's subscriptions, 503 and 501, so the button offers
        // to subscribe.
        assertEquals("Subscribe", text(R.id.detail_button_layout));
        // rows gives 0 until a list has an adapter, so the wait ends only once both lists are
        // bound and show one row each.
        TestSupport.idleUntil(() -> rows(R.id.recycler_view) == 1 && rows(R.id.list_related_contents) == 1, 10000);
        assertEquals("Infantil", ((TextView) this.<RecyclerView>view(R.id.recycler_view).getChildAt(0)).getText().toString());
        assertEquals("Paper Boats", ((TextView) this.<RecyclerView>view(R.id.list_related_contents).getChildAt(0)).getText().toString());
    }

    /** A refused load shows the error page; its retry loads the subscription. */
    @Test
    public void errorPageRetryLoadsAgain() throws Exception {
        TestSupport.signIn("demo", "demo1234");
        // The real token is saved so it can be put back before the retry.
        String token = GVPClient.getSession().accessToken.token;
        GVPClient.getSession().accessToken.token = "revoked";
        // The screen opens with the replaced token.
        start();
        // As the VOD detail's subscribe button opens it.
        NavigationDispatcher.openSubscription(502);
        // The error view is null until the detail is inflated, so it is checked for null before
        // its visibility.
        TestSupport.idleUntil(() -> view(R.id.widget_detail_error_page) != null && view(R.id.widget_detail_error_page).getVisibility() == View.VISIBLE, 20000);
        // Restoring the token before the retry is what lets the second load succeed.
        GVPClient.getSession().accessToken.token = token;
        view(R.id.link_error_page).performClick();
        // The error page hides as soon as retry is clicked, before the new load finishes.
        assertEquals(View.GONE, view(R.id.widget_detail_error_page).getVisibility());
        TestSupport.idleUntil(() -> "Kids Club".equals(text(R.id.title_subscription_detail)), 20000);
    }

    /** Closing the answer loads the detail again: the price the backend has now, at the size the first showed. */
    @Test
    public void subscribingAnswersUnpaidAndKeepsTheRights() throws Exception {
        open("demo", "demo1234", "Kids Club");
        // Recorded so the reloaded price can be checked to keep the same size.
        float size = this.<TextView>view(R.id.price_cover_subscription_detail).getTextSize();
        view(R.id.detail_button_layout).performClick();
        view(R.id.confirm_detail_dialog).performClick();
        assertEquals("Kids Club was not subscribed: the payment was not made.", text(R.id.message_detail_dialog));
        // The demo user's subscriptions are unchanged, 503 and 501, so the unpaid answer kept the
        // existing rights and added none.
        assertEquals("[503,501]", server.data().get("userSubscriptions").get("demo").toString());
        ((ObjectNode) server.data().get("subscriptions").get(1).get("pricingModels").get(0)).put("price", 79.0);
        view(R.id.dismiss_detail_dialog).performClick();
        TestSupport.idleUntil(() -> "MX$79.00".equals(text(R.id.price_cover_subscription_detail)), 20000);
        // Text sizes are compared within 0.01.
        assertEquals(size, this.<TextView>view(R.id.price_cover_subscription_detail).getTextSize(), 0.01f);
    }

    @Test
    public void cancellingAHeldSubscriptionRemovesTheRight() throws Exception {
        open("demo", "demo1234", "Sports Pass");
        // The demo user holds Sports Pass, so the button offers to cancel it.
        assertEquals("Cancel subscription", text(R.id.detail_button_layout));
        view(R.id.detail_button_layout).performClick();
        view(R.id.confirm_detail_dialog).performClick();
        TestSupport.idleUntil(() -> "Subscribe".equals(text(R.id.detail_button_layout)), 20000);
        // Only 503 remains, so cancelling Sports Pass removed right 501.
        assertEquals("[503]", server.data().get("userSubscriptions").get("demo").toString());
    }

    /** A right bought from a device type that can't cancel it here (503 carries type 0). */
    @Test
    public void cancellationFromAnotherDeviceIsNotAvailable() throws Exception {
        open("demo", "demo1234", "Cinema Plus");
        view(R.id.detail_button_layout).performClick();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        // Clicking cancel shows an alert instead of the confirm dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The rights are unchanged, so nothing was cancelled.
        assertEquals("[503,501]", server.data().get("userSubscriptions").get("demo").toString());
    }

    /** A cancelled right shows when it ends; a partner's subscription offers to join the partner's app. */
    @Test
    public void cancelledPartnerSubscriptionWarnsAndJoinsThePartner() throws Exception {
        ((ObjectNode) server.data().get("subscriptions").get(0)).put("providerId", "netflix");
        // Right 501 is the one Sports Pass maps to; marking it CANCELLING with an end time makes
        // the detail show the cancelled warning.
        ObjectNode right = (ObjectNode) server.data().get("userRightDetails").get("demo").get("501");
        right.put("purchaseStatus", "CANCELLING");
        right.put("expirationDate", 1907000000L);
        open("demo", "demo1234", "Sports Pass");
        // Subscription 0 now has a partner provider, so the button offers to join the partner's
        // app.
        assertEquals("Join Netflix", text(R.id.detail_button_layout));
        // Only the start of the warning is compared; the rest of the date is not checked.
        assertTrue(text(R.id.warning_subscription_detail), text(R.id.warning_subscription_detail).startsWith("Cancelled: available until 2030/"));
        view(R.id.detail_button_layout).performClick();
        // The button opens the partner app's store page.
        assertEquals("market://details?id=com.netflix.mediaclient", TestSupport.nextStartedActivity(activity, 5000).getDataString());
    }

    /** A provisioning-only subscription is bought on the provider's page the backend names. */
    @Test
    public void provisioningOnlyPurchaseOpensTheProvidersPage() throws Exception {
        // This test signs in as the family user instead of the demo user.
        open("family", "family1234", "Cinema Plus");
        view(R.id.detail_button_layout).performClick();
        assertEquals("http://127.0.0.1:18080/provider/cinema-plus", TestSupport.nextStartedActivity(activity, 20000).getDataString());
    }

    @Test
    public void amazonSubscriptionShowsTheActivationPageFromTheToken() throws Exception {
        // Subscription 1 is Kids Club; giving it a partner provider and purchase type BOTH sends
        // its purchase through the partner activation.
        ObjectNode kids = (ObjectNode) server.data().get("subscriptions").get(1);
        kids.put("providerId", "amazon");
        kids.put("purchaseType", "BOTH");
        TestSupport.keepKeyValues(server);
        open("demo", "demo1234", "Kids Club");
        // The flow is: button, then an alert whose positive button opens the confirm dialog, then
        // confirm and dismiss, and finally the activation page.
        view(R.id.detail_button_layout).performClick();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> view(R.id.confirm_detail_dialog) != null, 5000);
        view(R.id.confirm_detail_dialog).performClick();
        view(R.id.dismiss_detail_dialog).performClick();
        TestSupport.idleUntil(() -> view(R.id.button_amazon_activation) != null, 20000);
        // The address comes from the activation fragment itself, and the browser intent below must
        // carry exactly that address.
        String url = AmazonActivationFragment.getActivationUrl((AmazonActivationFragment) activity.getDetailFragment());
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/amazon/activate?code="));
        view(R.id.button_amazon_activation).performClick();
        Intent browser = TestSupport.nextStartedActivity(activity, 5000);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }

    private void open(String user, String password, String subscription) throws Exception {
        TestSupport.signIn(user, password);
        show(subscription);
        // The detail's button is visible only once the detail has loaded.
        TestSupport.idleUntil(() -> view(R.id.detail_button_layout) != null && view(R.id.detail_button_layout).getVisibility() == View.VISIBLE, 20000);
    }

    /** The subscriptions screen, once its lists have loaded. */
    private void start() throws Exception {
        // The extra is what the subscriptions entry of the account menu would pass.
        Intent intent = new Intent(app, SubscriptionsActivity.class).putExtra("extraNav",
                NavigationExtras.create(Destination.MY_ACCOUNT_SUBSCRIPTIONS, "Subscriptions", 0, true));
        screen = Robolectric.buildActivity(SubscriptionsActivity.class, intent).setup();
        activity = screen.get();
        // The container becomes visible once the screen's lists have loaded.
        TestSupport.idleUntil(() -> view(R.id.subscription_area_container).getVisibility() == View.VISIBLE, 20000);
    }

    /** Clicks the subscription's row (the user's or an available one) on the subscriptions screen. */
    private void show(String name) throws Exception {
        start();
        // A lambda can only capture effectively final locals, so the found row is passed out
        // through a one-element array.
        final View[] row = new View[1];
        // Wait until the list holding the subscription shows it. An earlier test's request that
        // fails late reaches this screen's rights listener too: retry then, as the user would.
        TestSupport.idleUntil(() -> {
            if (view(R.id.subscription_area_container).getVisibility() == View.VISIBLE
                    && view(R.id.widget_subscriptions_user_error).getVisibility() == View.VISIBLE) {
                view(R.id.button_subscriptions_user_error).performClick();
            }
            // The row is kept from the same poll that found it, so the click below uses that view.
            return (row[0] = row(name)) != null;
        }, 20000);
        row[0].performClick();
        // Clicking a row replaces the detail area, and callers look up the detail's views only
        // after the detail fragment is in place.
        TestSupport.idleUntil(() -> activity.getDetailFragment() instanceof SubscriptionDetailFragment, 5000);
    }

    /** The subscription's row (the user's or an available one), or null while it isn't shown. */
    private View row(String name) {
        // The user's list is searched first, so a name that appears in both lists resolves to the
        // held row.
        for (int list : new int[] {R.id.subscriptions_user_recyclerView, R.id.subscriptions_available_recyclerView}) {
            RecyclerView recycler = view(list);
            for (int i = 0; i < recycler.getChildCount(); i++) {
                TextView text = recycler.getChildAt(i).findViewById(list == R.id.subscriptions_user_recyclerView
                        ? R.id.text_item_subscription_user_name : R.id.text_item_subscription_available_name);
                // Rows without that name view are skipped.
                if (text != null && name.equals(text.getText().toString())) {
                    return recycler.getChildAt(i);
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private String text(int id) {
        View view = view(id);
        // A view that is not a TextView, such as detail_button_layout, is read through its first
        // child, which must be a TextView or the cast throws.
        return view instanceof TextView ? ((TextView) view).getText().toString() : ((TextView) ((android.view.ViewGroup) view).getChildAt(0)).getText().toString();
    }

    private int rows(int list) {
        RecyclerView recycler = view(list);
        // childCount counts only the rows laid out, not all the adapter's items; with no adapter
        // yet it is 0.
        return recycler.getAdapter() == null ? 0 : recycler.getChildCount();
    }
}
