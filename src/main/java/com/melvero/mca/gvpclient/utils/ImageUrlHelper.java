package com.melvero.mca.gvpclient.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Image URLs configured by the key values: with a spotlight (resizing) service, images are asked
 * of it at the size they are shown.
 */
public final class ImageUrlHelper {

	static String spotlightUrl;

	private ImageUrlHelper() {
	}

	public static void setSpotlightUrl(String url) {
		spotlightUrl = url;
	}

	public static String getImageUrl(String url, int width, int height) {
		if (spotlightUrl == null || url == null) {
			return url;
		}
		try {
			return spotlightUrl + "?url=" + URLEncoder.encode(url, "UTF-8") + "&width=" + width + "&height=" + height;
		} catch (UnsupportedEncodingException e) {
			return url;
		}
	}

	/** The same image, asked at a small (icon) size. */
	public static String getSmallImageUrl(String url, int width, int height) {
		return getImageUrl(url, width, height);
	}
}
