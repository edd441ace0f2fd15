package com.melvero.mca.go.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSpiceService;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.config.OrderDefinition;
import com.melvero.mca.gvpclient.model.config.SdkAndVersion;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.util.List;

import mx.movistar.go.R;

/**
 * The app's settings: the GVP connection, set up once, and the key values the server sends, kept
 * in preferences so that a start without network or out of region still knows them.
 */
public final class AppConfig {
    private static final String TAG = "AppConfig";
    private static final String PREFERENCES = "app_config";
    private static final String KEY_VALUES = "key_values";

    private static final AppConfig instance = new AppConfig();
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Set while the service is refused where the device is (code 95) or a start found no network:
     * only downloads can be watched. A ready session clears it.
     */
    public boolean initialized;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Connects the GVP client to the backend that the app's settings name, once, and takes the key
     * values last kept while none have been received.
     */
    public void initialize(Context context) {
        if (GVPClient.getConfig() == null) {
            GVPClient.setConfig(new GvpConfiguration(context.getApplicationContext(),
                    context.getString(R.string.gvp_base_url), null,
                    context.getResources().getInteger(R.integer.gvp_instance_id), null, null,
                    context.getString(R.string.gvp_locale), context.getString(R.string.gvp_landing_pages),
                    context.getString(R.string.gvp_partner_id), context.getString(R.string.gvp_partner_key)));
            GVPClient.startSpiceService(context.getApplicationContext(), GVPSpiceService.class);
        }
        // A logout drops the key values (GVPClient.resetSession): the next start takes the kept ones.
        if (GvpConfiguration.getKeyValues() == null || !GvpConfiguration.getKeyValues().isValid()) {
            restoreKeyValues(context);
        }
    }

    /** Keeps the key values just received, or takes back the last ones kept when none came. */
    public void initKeyValues(Context context) {
        KeyValues keyValues = GvpConfiguration.getKeyValues();
        if (keyValues != null && keyValues.isValid()) {
            try {
                preferences(context).edit().putString(KEY_VALUES, mapper.writeValueAsString(keyValues)).apply();
            } catch (IOException e) {
                Log.w(TAG, "Key values not kept", e);
            }
        } else {
            restoreKeyValues(context);
        }
    }

    public void setInitialized() {
        initialized = true;
    }

    public static boolean isPanicButtonActive() {
        KeyValues.General general = global().general;
        return general != null && general.panicButton;
    }

    public static boolean isDtpEnabled() {
        return d2p().enabled;
    }

    public static boolean isDtp3GEnabled() {
        return d2p().mobileDataAllowed;
    }

    public static Integer getMktAndroidVersion() {
        return update().mkt != null ? update().mkt.sdk : SdkAndVersion.UNDEFINED;
    }

    public static String getMktAppVersion() {
        return update().mkt != null ? update().mkt.version : null;
    }

    public static Integer getMinAndroidVersion() {
        return update().min != null ? update().min.sdk : SdkAndVersion.UNDEFINED;
    }

    public static String getMinAppVersion() {
        return update().min != null ? update().min.version : null;
    }

    public static boolean isLiveOttEnabled() {
        return toggles().liveOtt;
    }

    public static boolean isTvodEnabled() {
        return toggles().tvod;
    }

    public static boolean isSubscriptionsAreaEnabled() {
        return toggles().subscriptionsArea;
    }

    public static boolean isChromecastEnabled() {
        return toggles().chromecast;
    }

    /** The audio languages the preferences offer: comma-separated, each a "|"-separated list of codes. */
    public static String getAudioLanguage() {
        return global().defaultSettings != null ? global().defaultSettings.audioLanguage : null;
    }

    /** The subtitle languages the preferences offer, in the same form. */
    public static String getSubtitleLanguage() {
        return global().defaultSettings != null ? global().defaultSettings.subtitleLanguage : null;
    }

    public static boolean isBingeWatchingEnabled() {
        return global().bingeWatching != null && global().bingeWatching.enabled;
    }

    public static boolean isClientReady() {
        return toggles().clientReady;
    }

    public static boolean isGeneralRecommActive() {
        return global().recomm != null && global().recomm.generalActive;
    }

    public static String getAutocompleteUx() {
        return global().recomm != null ? global().recomm.autocompleteUx : null;
    }

    /** Seconds of a live stream the CDN keeps to restart a program from; 0 for none. */
    public int getBufferCdn() {
        return global().general != null ? global().general.bufferCdn : 0;
    }

    public String getSimilarUx() {
        return global().recomm != null ? global().recomm.similarUx : null;
    }

    public static boolean isMobileDataAllowed() {
        return global().general != null && global().general.mobileDataAllowed;
    }

    public static boolean isShowOnlySubscribedByDefault() {
        return global().general != null && global().general.showOnlySubscribedByDefault;
    }

    public static long getVodChannelId() {
        return global().general != null ? global().general.vodChannelId : 0;
    }

    public static long getCatchupChannelId() {
        return global().general != null ? global().general.catchupChannelId : 0;
    }

    /** The sort orders the lists offer, as the key values give them; null when they give none. */
    public List<OrderDefinition> getOrderingList() {
        return global().general != null ? global().general.orderings : null;
    }

    public boolean isValidOrder(int id) {
        return getOrderValue(id) != null;
    }

    /** The value requests send for the order with that id; null for an order not offered. */
    public String getOrderValue(long id) {
        List<OrderDefinition> orderings = getOrderingList();
        for (int i = 0; orderings != null && i < orderings.size(); i++) {
            if (orderings.get(i).getId() == id) {
                return orderings.get(i).value;
            }
        }
        return null;
    }

    public static String getOnlineChannelUrl() {
        return global().subscriptions != null ? global().subscriptions.onlineChannelUrl : null;
    }

    public static String getOnlineChannelLink() {
        return global().subscriptions != null ? global().subscriptions.onlineChannelLink : null;
    }

    public static boolean isSubscriptionCancellationEnabled() {
        return global().subscriptions != null && global().subscriptions.cancellationEnabled;
    }

    public static boolean isAmazonHardBundleEnabled() {
        return amazon().hardBundleEnabled;
    }

    public static String getAmazonHardBundleActivationUrl() {
        return amazon().hardBundleActivationUrl;
    }

    public static String getAmazonHardBundleRedirectUrl() {
        return amazon().hardBundleRedirectUrl;
    }

    private static KeyValues.Amazon amazon() {
        return global().amazon != null ? global().amazon : new KeyValues.Amazon();
    }

    private static KeyValues.FeatureToggles toggles() {
        return global().featureToggles != null ? global().featureToggles : new KeyValues.FeatureToggles();
    }

    static KeyValues.Global global() {
        // A logout drops the key values (GVPClient.resetSession) before the session data is cleaned.
        KeyValues.Global global = GvpConfiguration.getKeyValues() != null ? GvpConfiguration.getKeyValues().global : null;
        return global != null ? global : new KeyValues.Global();
    }

    private static KeyValues.D2p d2p() {
        return global().d2p != null ? global().d2p : new KeyValues.D2p();
    }

    private static KeyValues.Update update() {
        return global().update != null ? global().update : new KeyValues.Update();
    }

    private static void restoreKeyValues(Context context) {
        String kept = preferences(context).getString(KEY_VALUES, null);
        if (kept != null) {
            try {
                GvpConfiguration.setKeyValues(mapper.readValue(kept, KeyValues.class));
            } catch (IOException e) {
                Log.w(TAG, "Kept key values unreadable", e);
            }
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
