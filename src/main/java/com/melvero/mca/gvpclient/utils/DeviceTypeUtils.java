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

	/**
	 * @return the id in a pid (its digits after the type's prefix), e.g. 5001 for MOV5001; -1 when
	 * it has none
	 */
	public static long parsePid(String pid) {
		String digits = pid == null ? "" : pid.replaceAll("^\\D+", "");
		return digits.matches("\\d+") ? Long.parseLong(digits) : -1;
	}
}
