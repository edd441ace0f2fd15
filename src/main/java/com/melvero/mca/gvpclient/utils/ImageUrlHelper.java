package com.melvero.mca.gvpclient.utils;

/**
 * Image URLs configured by the key values.
 */
public final class ImageUrlHelper {

	static String spotlightUrl;

	private ImageUrlHelper() {
	}

	public static void setSpotlightUrl(String url) {
		spotlightUrl = url;
	}
}
