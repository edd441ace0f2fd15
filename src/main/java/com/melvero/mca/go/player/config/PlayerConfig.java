package com.melvero.mca.go.player.config;

import com.melvero.mca.go.application.PayTVApplication;

import mx.movistar.go.R;

public final class PlayerConfig {

    /**
     * The DRM licence server, a setting of the app (string drm_license_server_url).
     */
    public static String getLicenseServer() {
        return PayTVApplication.getContext().getString(R.string.drm_license_server_url);
    }
}
