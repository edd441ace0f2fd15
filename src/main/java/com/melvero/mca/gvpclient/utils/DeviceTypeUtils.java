package com.melvero.mca.gvpclient.utils;

import android.content.Context;

/**
 * Device class of the running device.
 */
public final class DeviceTypeUtils {

	private DeviceTypeUtils() {
	}

	/**
	 * @return true when the smallest screen width is at least 600 dp
	 */
	public static boolean isTablet(Context context) {
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}
}
