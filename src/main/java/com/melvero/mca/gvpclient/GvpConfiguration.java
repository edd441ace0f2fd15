package com.melvero.mca.gvpclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.melvero.mca.gvpclient.utils.DeviceTypeUtils;
import com.melvero.mca.gvpclient.utils.StringUtils;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.model.config.ChannelMap;
import com.melvero.mca.gvpclient.model.config.FutSettings;
import com.melvero.mca.gvpclient.model.config.KeyValues;

import java.util.Locale;
import java.util.UUID;

/**
 * This class represents all parameters that identifies a device and specifies URL patterns
 * to access to the API pointing to a particular instance ID and language.
 */
public class GvpConfiguration {

    // Logging tag
    private static final String TAG = GvpConfiguration.class.getSimpleName();
    /**
     * Id parts equal to any of these, ignoring case, are rejected by isValidDeviceId and replaced
     * with a fallback value.
     */
    private static final String[] unknownDeviceIds = {"000000000000000", "unknown", "8f20eee588c8d7d2", "9774d56d682e549c"};

    // Offset in seconds used by server time methods
    protected static long timeOffset = 0;

    private String pathUrl;

    // Parameters that identify the API client.
    public String baseUrl, itaasUrl;
    public int instanceId;
    public String instanceLanguage, cwUrl, serverUrl;
    private String recommHost;
    public String deviceId;
    public String partnerId = "";
    public String partnerKey = "";
    public int deviceType;
    public String manufacturer;
    public String model;
    private String landingPageUrls;

    /**
     * These three settings are static, so every configuration instance and every session share
     * whatever value was set last.
     */
    private static FutSettings futSettings;

    // Instance settings
    private static InstanceSettings instanceSettings = new InstanceSettings();

    // KeyValues settings
    private static KeyValues keyValues = new KeyValues();

    /**
     * Constructor for a client configuration for the instance at specified baseUrl
     * and deviceId.
     *
     * @param context      The application context for reading device parameters
     * @param baseUrl      URL to the API server
     * @param extraId      Byte string provided by client to use it as an optional DeviceId
     * @param landingPages Identifies the landing pages for application home screen.
     */
    public GvpConfiguration(Context context,
                            String baseUrl,
                            String pathUrl,
                            int instanceId,
                            String extraId,
                            String serialNumberExtraId,
                            String locale,
                            String landingPages,
                            String pId,
                            String pKey) {

        // Init with default configuration
        initialize(baseUrl,
                pathUrl,
                instanceId,
                locale,
                pId,
                pKey,
                loadOrCreateDeviceId(context, extraId, serialNumberExtraId),
                resolveDeviceType(context),
                getManufacturer(),
                getModel());

        // Stored as given; the placeholders and the ';' separator are resolved only when
        // getLandingPageUrls is called.
        landingPageUrls = landingPages;
    }

    /**
     * Initializes the configuration for a given baseUrl, instance, language and explicit deviceId
     */
    private void initialize(String baseUrl, String pathUrl,
                            int instanceId, String instanceLanguage,
                            String partnerId, String partnerKey, String deviceId,
                            int deviceType, String manufacturer, String model) {

        this.instanceId = instanceId;
        this.instanceLanguage = instanceLanguage;
        this.baseUrl = baseUrl;
        // instanceId, instanceLanguage and baseUrl must be assigned before this call, because
        // setPathUrl rebuilds itaasUrl from them.
        this.setPathUrl(pathUrl);
        this.itaasUrl = buildItaasUrl();

        this.partnerId = partnerId;
        this.partnerKey = partnerKey;

        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.manufacturer = manufacturer;
        this.model = model;
    }

    /**
     * Constructor for a specific baseUrl, instanceLanguage and the default instanceId
     * @param context
     * @param baseUrl
     * @param extraId
     * @param serialNumberExtraId
     */
    private GvpConfiguration(Context context,
                             String baseUrl,
                             String extraId,
                             String serialNumberExtraId,
                             String lang,
                             String partnerId,
                             String partnerKey) {

        //Init with session defaults
        initialize(baseUrl, null, 25, lang,
                partnerId, partnerKey, loadOrCreateDeviceId(context, extraId, serialNumberExtraId),
                resolveDeviceType(context), getManufacturer(), getModel());

    }

    /**
     * Load or generate and persist the GvpApplication device identifier
     *
     * The DeviceId generated is formed as follows:
     *
     * (1)  If owner app provided a valid extra id, it is used. If not,
     *      uses a constant 15 chars device-id = "000000000000000"
     * (2)  If ANDROID_ID has a valid value it is used. If not, we generate
     *      a random uuid.
     * (3)  If owner app provided a valid serial number extra id, it is used.
     *      If not, use a random generated uuid.
     *
     * All three ids are concatenated using '-'.
     *
     * @param context Application context
     * @param extraId Byte string provided by client to use it as an optional DeviceId
     * @param serialNumberExtraId Byte string provided by client to use as an optional device identifier
     * @return a device identifier persisted in internal storage.
     */
    private static String loadOrCreateDeviceId(Context context, String extraId, String serialNumberExtraId) {

        // Returns null when no preferences are available. Otherwise the id is created once and
        // read back from "did" afterwards, so later changes to extraId or ANDROID_ID have no
        // effect.
        String deviceId = null;
        SharedPreferences preferences = context.getSharedPreferences("gvp.xml", Context.MODE_PRIVATE);

        if (preferences != null) {
            // Load cached device identifier or create one using the extra ids and ANDROID_ID if available
            deviceId = preferences.getString("did", null);

            // Created only when nothing is stored yet. commit() writes synchronously, so the next
            // call in the same process reads the same id.
            if (deviceId == null) {
                /* Device identifier creation algorithm */
                String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                String fixedIdPart = isValidDeviceId(extraId) ? extraId : "000000000000000";
                String firstGuessIdPart = isValidDeviceId(androidId) ? androidId : UUID.randomUUID().toString();
                String lastGuesIdPart = isValidDeviceId(serialNumberExtraId) ? serialNumberExtraId : UUID.randomUUID().toString();
                // Example: extraId null, ANDROID_ID "a1b2" and an empty serial id give
                // "000000000000000-a1b2-" followed by a random UUID.
                deviceId = fixedIdPart + "-" + firstGuessIdPart + "-" + lastGuesIdPart;

                // Persist deviceId
                preferences.edit().putString("did", deviceId).commit();
            }
        }

        return deviceId;
    }

    /**
     * Only 601 or 501 come out of here. resolveTemplate and getUxrefKey also handle other values,
     * because deviceType is a public field.
     */
    private static int resolveDeviceType(Context context) {
        // 601 identifies tablets, 501 phones
        if (DeviceTypeUtils.isTablet(context)) {
            return 601;
        }
        return 501;
    }

    private static String getManufacturer() {
        // Locale.US keeps upper-casing independent of the device locale, so the result is the same
        // on every device.
        return Build.MANUFACTURER.toUpperCase(Locale.US);
    }

    private static String getModel() {
        return Build.MODEL.toUpperCase(Locale.US);
    }

    /**
     * Null, empty and listed placeholder values are invalid; any other string is accepted as it
     * is.
     */
    private static boolean isValidDeviceId(String idPart) {
        boolean valid = false;

        if (idPart != null && !idPart.isEmpty()) {
            for (String unknownId : unknownDeviceIds) {
                if (unknownId.equalsIgnoreCase(idPart)) {
                    return false;
                }
            }

            valid = true;
        }

        return valid;
    }

    /**
     * Create and initialize a GVPConfiguration instance with the default base URL and language
     *
     * @param context             The application context for reading device parameters
     * @param extraId             Byte string provided by client to use it as an optional DeviceId
     * @param serialNumberExtraId Byte string provided by client to use as an optional device identifier
     * @param partnerId           Partner identifier
     * @param partnerKey          Partner key
     * @return GVPConfiguration instance
     */
    public static GvpConfiguration create(Context context, String extraId, String serialNumberExtraId, String partnerId, String partnerKey) {
        return new GvpConfiguration(context, "https://ucand.streamingtv.example/service/", extraId, serialNumberExtraId, "pt-BR", partnerId, partnerKey);
    }

    /**
     * Generate itaas uri taking into account pathUrl or apiUrl
     *
     * @return A valid http uri for the instance.
     */
    public final String buildItaasUrl() {
        // pathUrl takes precedence over baseUrl; with neither set, the result is null. A
        // non-positive instanceId falls back to 25 and a null language to "pt-BR".
        String itaasUri = null;

        // Solve parameters base on defaults
        int instanceId = this.instanceId > 0 ? this.instanceId : 25;
        String lang = this.instanceLanguage == null ? "pt-BR" : this.instanceLanguage;

        if (pathUrl != null) {
            // Resolve itaasUri
            itaasUri = pathUrl + "/" + instanceId + "/default/" + lang + "/";

        } else if (baseUrl != null) {
            // Both arguments are regular expressions. Every match of "uc" followed by lowercase
            // letters becomes "contentapi", and the '.' in "service3.0" matches any character. If
            // neither pattern occurs, the URL is returned unchanged.
            itaasUri = this.baseUrl.replaceAll("uc[a-z]+", "contentapi").replaceAll("service3.0", instanceId + "/default/" + lang);
        }

        return itaasUri;
    }

    /**
     * @return how long, in milliseconds, the following pages of a paginated list stay cached
     */
    public static long getCacheDuration() {
        return 3600000L;
    }

    /**
     * Get server time
     *
     * @return server time in seconds since January 1, 1970, 00:00:00 UTC
     */
    public static long getServerTime() {
        // Local seconds plus the stored offset.
        return System.currentTimeMillis() / 1000 + timeOffset;
    }

    /**
     * Get server time
     *
     * @return server time in milliseconds since January 1, 1970, 00:00:00 UTC
     */
    public static long getServerTimeMillis() {
        // The offset has whole-second resolution, so the millisecond part comes from the local
        // clock.
        return System.currentTimeMillis() + (timeOffset * 1000);
    }

    /**
     * Set server time offset
     *
     * @param time server time in seconds since January 1, 1970, 00:00:00 UTC
     */
    public static void setTimeOffset(long time) {
        // The offset is server seconds minus local seconds; for example, server 1000 with local
        // 990 gives 10. It is static and applies to all configurations.
        timeOffset = time - System.currentTimeMillis() / 1000;
    }

    /**
     * A custom list is split on ';' after its placeholders are resolved, so its length follows the
     * string. The default list always has five URLs, for pages 1 to 5.
     */
    public final String[] getLandingPageUrls() {
        String[] landingPages = new String[5];

        if ((landingPageUrls != null) && (!landingPageUrls.isEmpty())) {
            landingPages = resolveTemplate(landingPageUrls).split(";");
        } else {
            // {INSTANCE} and {DEVICE} are resolved once; only {PAGE} differs between entries.
            String template = resolveTemplate("http://media.mediaplatform.example/storagearea0/IMAGES/landingpages/{INSTANCE}/{INSTANCE}_and/{INSTANCE}_and_{DEVICE}/{PAGE}_{INSTANCE}_and_{DEVICE}.jpg");

            for (int i = 0; i < landingPages.length; i++) {
                landingPages[i] = template.replace("{PAGE}", String.valueOf(i + 1));
            }
        }

        return landingPages;
    }

    /**
     * Any device type other than 601 or 501 maps to "stb". For example, instance 25 on a phone
     * turns "{INSTANCE}_{DEVICE}" into "25_sph".
     */
    private String resolveTemplate(String template) {

        // Resolve device: 601 tablet, 501 phone, otherwise set-top box
        String device = (deviceType == 601) ? "tab" : (deviceType == 501) ? "sph" : "stb";

        // Replacing instance
        template = template.replace("{INSTANCE}", String.valueOf(instanceId));
        return template.replace("{DEVICE}", device);
    }

    public final int getInstanceId() {
        return this.instanceId;
    }

    public final int getDeviceType() {
        return this.deviceType;
    }

    /**
     * Method to get the devicetype as String so it can be used in URL strings.
     *
     * @return devicetype as String
     */
    public final String getDeviceTypeString() {
        return String.valueOf(this.deviceType);
    }

    /**
     * Method to get the CA deviceTypes, including the FUT device types if available.
     *
     * @return the CA deviceTypes
     */
    public final String getCaDeviceTypes() {
        // The literal "null|" prefix is part of the result, e.g. "null|501", or "null|501|130"
        // when the FUT types are "130".
        String caDeviceTypes = "null|" + String.valueOf(this.deviceType);
        if (futSettings != null && futSettings.futDeviceTypes != null && !futSettings.futDeviceTypes.isEmpty()) {
            caDeviceTypes += "|" + futSettings.futDeviceTypes;
        }

        return caDeviceTypes;
    }

    /**
     * Method to get the CA deviceTypes for Live Channels
     *
     * @return the CA deviceTypes for Live Channels
     */
    public final String getCaDeviceTypesForLiveChannels() {
        // Same as getCaDeviceTypes but without the "null|" prefix, e.g. "501|130".
        String caDeviceTypes = String.valueOf(this.deviceType);
        if (futSettings != null && futSettings.futDeviceTypes != null && !futSettings.futDeviceTypes.isEmpty()) {
            caDeviceTypes += "|" + futSettings.futDeviceTypes;
        }

        return caDeviceTypes;
    }

    /**
     * Method to get the deviceDescriptor for login and renew calls.
     * The deviceDescriptor is the content of Build.MANUFACTURER, followed by Build.MODEL
     * It is important to remember that Build.MODEL includes the MANUFACTURER, e.g.
     * Build.MANUFACTURER = "LENOVO"
     * Build.MODEL = "LENOVO TAB 2 A7-10F"
     * Therefore it is needed to check for repetition.
     *
     * @return the device descriptor, to be sent in login and renew requests
     */
    public final String getDeviceDescriptor() {
        // The check is case-sensitive, and both values are upper-cased at construction. "LENOVO"
        // and "TAB 2" give "LENOVO TAB 2", while a model of "LENOVO TAB 2" is used on its own.
        String devDescriptor = (this.model.contains(this.manufacturer) ? model : manufacturer + " " + model);
        return StringUtils.capitalize(devDescriptor);
    }

    /**
     * @return Manufacturer name in upper case
     */
    public final String getManufacturerName() {
        return this.manufacturer;
    }

    /**
     * @return Device model name
     */
    public final String getModelName() {
        return this.model;
    }


    /**
     * @return Returns the path URL. If not set, an empty string is returned
     */
    public final String getPathUrl() {
        return this.pathUrl != null ? this.pathUrl : "";
    }

    /**
     * Set the pathUrl GVP base URI, without the final /
     *
     * @param pathUrl GVP base URI
     */
    public final void setPathUrl(String pathUrl) {
        // Changing pathUrl always rebuilds itaasUrl from the current instanceId, language and
        // baseUrl.
        this.pathUrl = pathUrl;

        if (this.pathUrl != null && this.pathUrl.endsWith("/")) {
            this.pathUrl = this.pathUrl.replaceAll("/$", "");
        }

        // Update value for easier access
        this.itaasUrl = buildItaasUrl();
    }

    /**
     * @return ItaasUrl for web services access, or an empty string if not set.
     */
    public final String getItaasUrl() {
        return this.itaasUrl != null ? this.itaasUrl : "";
    }

    /**
     * @return The instance settings.
     */
    public static InstanceSettings getInstanceSettings() {
        return instanceSettings;
    }

    /**
     * @param instanceSettings New InstanceSettings object to be assigned
     */
    public static void setInstanceSettings(InstanceSettings instanceSettings) {
        GvpConfiguration.instanceSettings = instanceSettings;
    }

    /**
     * @return The channel map, or null if the key values have no global settings.
     */
    public static ChannelMap getChannelMap() {
        // Returns null when the key values or their global section are missing.
        return keyValues != null && keyValues.global != null ? keyValues.global.channelMap : null;
    }

    /**
     * @return The key values. Might return a KeyValues object with null values
     */
    public static KeyValues getKeyValues() {
        return keyValues;
    }

    /**
     * Method to set the keyValues object, to be accessed through the app
     *
     * @param keyValues Json parsed KeyValues object
     */
    public static void setKeyValues(KeyValues keyValues) {
        GvpConfiguration.keyValues = keyValues;
    }

    /**
     * @return The FUT settings. Might return null
     */
    public static FutSettings getFutSettings() {
        return futSettings;
    }

    /**
     * Method to set the futSettings object, to be accessed through the app
     *
     * @param futSettings Json parsed FutSettings object
     */
    public static void setFutSettings(FutSettings futSettings) {
        GvpConfiguration.futSettings = futSettings;
    }

    @Override
    public boolean equals(Object o) {
        // Two configurations are equivalent when their baseUrl, instanceId, language and device
        // are identical.
        GvpConfiguration compared = o instanceof GvpConfiguration ? (GvpConfiguration) o : null;
        // baseUrl and language are compared by value, and two null values count as equal.
        return compared != null &&
                (compared.baseUrl == this.baseUrl || (compared.baseUrl != null && compared.baseUrl.equals(this.baseUrl))) &&
                compared.instanceId == this.instanceId &&
                (compared.instanceLanguage == this.instanceLanguage || (compared.instanceLanguage != null && compared.instanceLanguage.equals(this.instanceLanguage))) &&
                compared.deviceType == this.deviceType;
    }

    @Override
    public int hashCode() {
        int result = 17;
        if (baseUrl != null) result = 31 * result + baseUrl.hashCode();
        result = 31 * result + instanceId;
        if (instanceLanguage != null) result = 31 * result + instanceLanguage.hashCode();
        result = 31 * result + deviceType;
        return result;
    }

    @Override
    public String toString() {

        return "GVPConfiguration: apiUrl[" + getBaseUrl() +
                "] itaasUrl[" + itaasUrl +
                "] cwUrl[" + cwUrl + "]" +
                " instanceId[" + instanceId +
                "] instanceLanguage[" + instanceLanguage + "]" +
                "deviceType[" + deviceType + "]" +
                " keyValues[" + keyValues + "] (" + super.toString() + ")";
    }

    /**
     * @return Returns base API URL, or an empty string if not set.
     */
    public final String getBaseUrl() {
        return baseUrl != null ? baseUrl : "";
    }

    /**
     * ContentWise URI for the desired resource.
     *
     * @param resource the desired resource
     * @return URI for the desired resource.
     */
    public final String getCwResourceUrl(String resource) {
        // If the cwUrl has not been set, build it (if possible)
        if (cwUrl == null && keyValues != null && keyValues.global != null && keyValues.global.recomm != null) {
            // cwUrl is built once, on the first call after key values with a recomm section are
            // present. Later calls reuse it even if the key values change.
            recommHost = keyValues.global.recomm.getContentWiseUrl(deviceType);

            if (recommHost == null) {
                recommHost = "recse-br.cdn.mediaplatform.example";
            }

            if (recommHost.indexOf("http") == -1) {
                recommHost = "http://" + recommHost;
            }

            if (recommHost.endsWith("/")) {
                recommHost = recommHost.replaceAll("/$", "");
            }

            // Solve parameters base on defaults
            int instanceId = this.instanceId > 0 ? this.instanceId : 25;
            String lang = this.instanceLanguage == null ? "pt-BR" : this.instanceLanguage;
            cwUrl = recommHost + "/CW_RESOURCE/" + instanceId + "/default/" + lang + "/";
        }

        if (cwUrl != null) {
            resource = cwUrl.replace("CW_RESOURCE", resource);
        } else {
            // An empty string means cwUrl could not be built.
            resource = "";
        }
        return resource;
    }

    /**
     * Method to get the uxref key for CW usage, formed as instanceId.deviceType.tag
     *
     * @param tag the uxref tag
     * @return the uxref key for cw
     */
    public final String getUxrefKey(String tag) {
        // "DEFAULT" is used when recomm or its uxrefDeviceType is missing.
        String deviceString = "DEFAULT";
        if (keyValues != null && keyValues.global != null && keyValues.global.recomm != null) {
            // The selected entry may itself be null, which puts "null" into the key.
            if (keyValues.global.recomm.uxrefDeviceType != null) {
                // 601 tablet, 130 set-top box, otherwise phone
                if (deviceType == 601) {
                    deviceString = keyValues.global.recomm.uxrefDeviceType.tablet;
                } else if (deviceType == 130) {
                    deviceString = keyValues.global.recomm.uxrefDeviceType.stb;
                } else {
                    deviceString = keyValues.global.recomm.uxrefDeviceType.phone;
                }
            }
        }

        // Example: instance 25, a phone entry "p" and tag "home" give "25.p.home".
        return instanceId + "." + deviceString + "." + tag;
    }
}
