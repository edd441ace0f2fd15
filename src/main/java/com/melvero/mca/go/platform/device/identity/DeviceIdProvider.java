package com.melvero.mca.go.platform.device.identity;

import android.content.Context;

public final class DeviceIdProvider {

    private DeviceIdProvider() {
    }

    /**
     * The device id the GVP client made once and keeps in its "gvp.xml" preferences, so downloads
     * and licences are bound to the same id as the session.
     */
    public static String getDeviceId(Context context) {
        return context.getSharedPreferences("gvp.xml", Context.MODE_PRIVATE).getString("did", null);
    }
}
