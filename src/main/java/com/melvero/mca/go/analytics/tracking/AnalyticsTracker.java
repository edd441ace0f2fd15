/*
 * Gives the app one static entry point per analytics event and turns each event call into a single
 * debug line under TAG: each passes a label and some of its arguments to log, which joins them
 * with spaces. Two static fields hold the state: setContext or start sets the context,
 * initializeSession sets the session, reset empties the session and clear empties both. The
 * private constructor leaves the static members as the only way in.
 */
package com.melvero.mca.go.analytics.tracking;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.mycontents.model.MyContentType;
import com.melvero.mca.go.notifications.model.GcmNotification;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.EventType;

import java.util.Map;

/**
 * Stand-in for the analytics services the app reports to: it keeps the context and the session it
 * is given and writes each event to the log instead of sending it.
 */
public final class AnalyticsTracker {
    /**
     * Public so AppsFlyerHelper writes under the same tag, and one log filter shows both.
     */
    public static final String TAG = "AnalyticsTracker";
    /** Source of an event with none of its own. */
    public static final String DEFAULT_SOURCE = "default";

    /**
     * Set by setContext and start; only clear empties it, reset leaves it.
     */
    private static Context context;
    /**
     * Set by initializeSession; emptied by reset and by clear.
     */
    private static GvpSession session;

    private AnalyticsTracker() {
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    /** Starts tracking for the signed-in device: the session arrives through GvpAccessListener. */
    public static void start(Context ctx) {
        setContext(ctx);
        // A null context still replaces the stored one, but then no session is requested.
        if (ctx != null) {
            GVPClient.getSession(ctx, new GvpAccessListener(ctx));
        }
    }

    public static void initializeSession(Context ctx, GvpSession gvpSession) {
        // Replaces any earlier session; a null empties it as reset does, and is logged as null
        // instead of being dereferenced.
        session = gvpSession;
        log("session", gvpSession != null ? gvpSession.getAccessToken().token : null);
    }

    public static void reset() {
        session = null;
    }

    public static void clear() {
        reset();
        context = null;
    }

    public static void onLogin() {
        log("login");
    }

    public static void trackActivationButton(Context ctx) {
        log("amazon activation button");
    }

    public static void trackAmazonView(Context ctx) {
        log("amazon view");
    }

    public static void trackActivationPage(Context ctx) {
        log("amazon activation page");
    }

    public static void trackRedirect(Context ctx) {
        log("amazon redirect");
    }

    public static void trackSubscription(Context ctx, ItaasSubscription subscription) {
        // The subscription must not be null, as its id is read directly.
        log("subscription", subscription.id);
    }

    public static void trackEvent(Context ctx, long id, CatalogItemType type, PriceItem priceItem, BrowseEvent event) {
        // A null priceItem is logged as null; event must not be null, since its name is taken.
        log("event", event.name(), id, type, priceItem != null ? priceItem.getPrice() : null);
    }

    public static void trackInvalidUrl(Context ctx, long id, CatalogItemType type, String url, String message) {
        log("invalid url", id, type, url, message);
    }

    public static void setSessionInfo(Context ctx, String manufacturer, String model, String os, String player) {
        log("session info", manufacturer, model, os, player);
    }

    public static void setDeviceInfo(Context ctx, String manufacturer, String model, String os, String player) {
        log("device info", manufacturer, model, os, player);
    }

    public static void trackScreen(Activity activity) {
        // activity must not be null; only its simple class name is logged, without the package.
        log("screen", activity.getClass().getSimpleName());
    }

    public static void trackScreen(String screen) {
        log("screen", screen);
    }

    public static void trackPause(Context ctx) {
        log("pause");
    }

    public static void trackEvent(Context ctx, BrowseEvent event) {
        log("event", event.name());
    }

    public static void trackError(Context ctx) {
        log("error");
    }

    public static void trackError(Context ctx, Long id, CatalogItemType type, String label, String extra) {
        log("error", id, type, label, extra);
    }

    /**
     * A null destination makes the switch throw. Pinning the three names keeps them fixed if those
     * constants are renamed; any other destination is reported as its constant's name lower-cased,
     * so a constant FOO_BAR would give foo_bar.
     */
    public static void trackScreenView(Context ctx, Destination destination, String title) {
        // The drawer's first destinations are reported under their screens' names.
        String screen;
        switch (destination) {
            case HOME:
                screen = "home";
                break;
            case TV_GUIDE:
                screen = "tv_guide";
                break;
            case SEARCH:
                screen = "search";
                break;
            default:
                screen = destination.name().toLowerCase();
        }
        log("screen view", screen, title);
    }

    public static void trackAudioChange(Context ctx, String iso639_2) {
        log("audio change", iso639_2);
    }

    public static void trackSubtitleChange(Context ctx, String iso639_2) {
        log("subtitle change", iso639_2);
    }

    public static void trackBingeWatching(Context ctx, boolean enabled) {
        log("binge watching", enabled);
    }

    public static void trackSearchTerm(Context ctx, String term) {
        log("search", term);
    }

    public static void trackNotificationReceived(Context ctx, GcmNotification notification) {
        // The notification is written through its toString, as is every value that is not a
        // string.
        log("notification received", notification);
    }

    /**
     * Several overloads share the label event, so their lines differ only in the values that
     * follow it.
     */
    public static void trackEvent(Context ctx, String event) {
        log("event", event);
    }

    public static void trackEvent(Context ctx, String category, String label) {
        log("event", category, label);
    }

    public static void sendEvent(Context ctx, EventType event) {
        log("event", event);
    }

    public static void sendEvent(Context ctx, EventType event, Map<String, String> parameters) {
        log("event", event, parameters);
    }

    public static void track(Context ctx, MyContentType section) {
        log("my tv", section);
    }

    public static void trackEvent(Context ctx, ItaasChannel channel, BrowseEvent event) {
        // A null channel is logged as null, but event must be set, as its name is taken.
        log("event", event.name(), channel != null ? channel.id : null);
    }

    public static void trackScroll(Context ctx, BrowseEvent event, int firstVisibleItem, int itemsSeen) {
        log("scroll", event.name(), firstVisibleItem, itemsSeen);
    }

    public static void trackEpgFilter(Context ctx, int dayOffset, String genre) {
        log("epg filter", dayOffset, genre);
    }

    public static void trackBrowse(Context ctx, ItaasChannel channel, ItaasChannel subChannel, BrowseEvent event) {
        // Either channel may be null and then appears as null; event is appended as an object
        // here, not through name().
        log("browse", event, channel != null ? channel.id : null, subChannel != null ? subChannel.id : null);
    }

    public static void trackBrowse(Context ctx, ItaasChannel channel, ItaasChannel subChannel, BrowseEvent event, int position) {
        log("browse", event, channel != null ? channel.id : null, subChannel != null ? subChannel.id : null, position);
    }

    public static void trackBrowse(Context ctx, ItaasChannel channel, ItaasChannel subChannel, long order, BrowseEvent event, Uri filter) {
        log("browse", event, channel != null ? channel.id : null, subChannel != null ? subChannel.id : null, order, filter);
    }

    public static void track(Context ctx, ItaasVodCatalogItem item) {
        // item must not be null, whereas trackExternalCatchup logs null for a missing item.
        log("detail", item.id, item.title);
    }

    public static void trackPurchase(Context ctx, long id, CatalogItemType type, PricingModel pricingModel, BrowseEvent event) {
        log("purchase", id, type, pricingModel != null ? pricingModel.price : null, event);
    }

    public static void trackPlay(Context ctx, VoDPlayableItem item) {
        log("play", item.id, item.title);
    }

    public static void trackExternalCatchup(Context ctx, ItaasVodCatalogItem item) {
        log("externalCatchup", item != null ? item.id : null);
    }

    public static void trackEvent(Context ctx, BrowseEvent event, int focused, int position, int selected) {
        log("event", event, focused, position, selected);
    }

    /**
     * Each value is appended after one space, with null written as the word null:
     * trackEpgFilter(ctx, 1, null) gives "epg filter 1 null", and a call with no values, such as
     * onLogin, gives just "login".
     */
    private static void log(String what, Object... values) {
        StringBuilder line = new StringBuilder(what);
        for (Object value : values) {
            line.append(' ').append(value);
        }
        Log.d(TAG, line.toString());
    }
}
