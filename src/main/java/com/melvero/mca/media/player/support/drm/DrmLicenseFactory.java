package com.melvero.mca.media.player.support.drm;

import com.melvero.mca.media.model.type.DrmType;
import com.melvero.mca.player.PlaybackConfig;
import com.melvero.mca.player.PlaybackListener;
import com.melvero.mca.player.PlayerEventListener;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianDownloadManager;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * Sets up the licence acquisition of one DRM system.
 */
public class DrmLicenseFactory {

	private final DrmType drmType;

	private DrmLicenseFactory(final DrmType drmType) {
		this.drmType = drmType;
	}

	public static DrmLicenseFactory create(final DrmType drmType) {
		return new DrmLicenseFactory(drmType);
	}

	/**
	 * Licences of downloads come from licenseServerUrl, asked with the session's token.
	 */
	public void setup(final CustodianDownloadManager manager, final String token, final String licenseServerUrl) {
		try {
			manager.addConfiguration(new JSONObject().put("drm", drmType.name())
					.put("licenseServerUrl", licenseServerUrl).put("customData", token).toString());
		} catch (final JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The DRM technologies the player is to use, in order. */
	public List<DRMTechnology> getTechnologyPreference() {
		return Collections.singletonList(DRMTechnology.valueOf(drmType.name()));
	}

	/**
	 * Licences of streams come from licenseServerUrl, asked with the content's custom data.
	 */
	public void setupPlayer(final CustodianPlayer player, final String customData, final String licenseServerUrl,
			final WeakReference<PlaybackListener> playbackListener, final WeakReference<PlayerEventListener> eventListener,
			final WeakReference<PlaybackConfig> config, final boolean live) {
		try {
			player.addConfiguration(new JSONObject().put("drm", drmType.name())
					.put("licenseServerUrl", licenseServerUrl).put("customData", customData).toString());
		} catch (final JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
