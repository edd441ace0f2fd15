package com.melvero.mca.go.common.config;

/**
 * Application settings. Only the download settings are here so far.
 */
public class AppConfig {

    /**
     * Whether items may be downloaded to play offline.
     */
    public static boolean isDtpEnabled() {
        return true;
    }

    /**
     * Whether downloads may use mobile data; otherwise they need Wi-Fi.
     */
    public static boolean isDtp3GEnabled() {
        return false;
    }
}
