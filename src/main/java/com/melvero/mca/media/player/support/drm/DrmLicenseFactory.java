package com.melvero.mca.media.player.support.drm;

import com.melvero.mca.media.model.type.DrmType;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianDownloadManager;

import org.json.JSONException;
import org.json.JSONObject;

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
}
