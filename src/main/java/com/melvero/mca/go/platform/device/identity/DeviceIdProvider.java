package com.melvero.mca.go.platform.device.identity;

import android.content.Context;
import android.net.Uri;

import com.melvero.mca.go.common.model.VoDPlayableItem;

import java.io.File;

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

    /**
     * Where the downloader keeps the manifest of a downloaded item: in the item's download folder,
     * under the file name of the stream's manifest.
     */
    public static String getManifestPath(VoDPlayableItem item, String deviceId) {
        return new File(item.getDownloadDetails().path, Uri.parse(item.getMedia().mediaUrl.url).getLastPathSegment()).getPath();
    }
}
