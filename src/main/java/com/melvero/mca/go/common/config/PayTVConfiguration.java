/*
 * Exposes sign-in and feature settings through one eagerly created instance. It reads the auth and
 * general sections of AppConfig.global() and passes flags and the initialised state on to
 * AppConfig. Every auth getter goes through auth(), which substitutes a new KeyValues.Auth when
 * the section is absent, so those getters return that class's default field values instead of
 * failing. The general-section readers check for null themselves and answer null or false. No
 * value is kept here: each getter reads AppConfig again.
 */
package com.melvero.mca.go.common.config;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.type.AuthType;

/**
 * The sign-in settings of the instance, from the GVP configuration and its key values. What it
 * shares with {@link AppConfig} is read there.
 */
public final class PayTVConfiguration {
    /**
     * The only instance, created when the class is initialised; it holds no state, so its instance
     * methods read the same shared configuration as the static ones.
     */
    private static final PayTVConfiguration instance = new PayTVConfiguration();

    private PayTVConfiguration() {
    }

    public static PayTVConfiguration getInstance() {
        return instance;
    }

    public GvpConfiguration getGvpConfig() {
        return GVPClient.getConfig();
    }

    public boolean isOidcAuth() {
        // With no auth section, this compares the type of a default-constructed Auth.
        return AuthType.fromInt(auth().type) == AuthType.OIDC;
    }

    public void setInitialized() {
        // Sets the flag on AppConfig's shared instance, the same field isInitialized reads back.
        AppConfig.getInstance().setInitialized();
    }

    public String getHtmlBaseUrl(Context context) {
        KeyValues.General general = AppConfig.global().general;
        return general != null ? general.htmlBaseUrl : null;
    }

    /** The language the cast device shows its texts in: the app's. */
    public String getCastLanguage(Context context) {
        // Takes the first locale of the list, the user's top preference; Configuration.getLocales
        // needs API 24.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static boolean isExternalLandingPageEnabled() {
        KeyValues.General general = AppConfig.global().general;
        return general != null && general.externalLandingPage;
    }

    /** Whether the service is refused where the device is (the flag set on a code 95). */
    public boolean isInitialized() {
        return AppConfig.getInstance().initialized;
    }

    public static boolean isLiveOttEnabled() {
        return AppConfig.isLiveOttEnabled();
    }

    public static boolean isDtpEnabled() {
        return AppConfig.isDtpEnabled();
    }

    public static boolean isAnonymousModeEnabled() {
        return auth().anonymousMode;
    }

    public static long getAnonymousModeRootId() {
        return auth().anonymousModeRootId;
    }

    public static boolean isExternalAuthEnabled() {
        return auth().externalAuth;
    }

    public static String getExternalAuthPasswordRecoveryUrl() {
        return auth().externalAuthPasswordRecoveryUrl;
    }

    public static String getExternalAuthTVRegisterURL() {
        return auth().externalAuthTVRegisterUrl;
    }

    public static String getInAppRememberPasswordUrl() {
        return auth().inAppRememberPasswordUrl;
    }

    public static boolean isWebviewRegistrationEnabled() {
        return auth().webviewRegistration;
    }

    public static boolean isAutologinRegistrationEnabled() {
        return auth().autologinRegistration;
    }

    public static String getRegistrationUrl() {
        return auth().registrationUrl;
    }

    public static String getRegistrationPhone() {
        return auth().registrationPhone;
    }

    private static KeyValues.Auth auth() {
        KeyValues.Auth auth = AppConfig.global().auth;
        // Builds a fresh Auth on each call when the section is missing, so anything written to it
        // is lost before the next call.
        return auth != null ? auth : new KeyValues.Auth();
    }
}
