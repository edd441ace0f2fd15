package com.melvero.mca.go.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

	public static boolean enabled = Boolean.TRUE;

	/**
	 * Formats a date with milliseconds and zone offset
	 * @param dateInMillis
	 * 		The date in milliseconds
	 * @return
	 * 		The formatted date, or "-1" for negative values
	 */
	public static String formatDate(final long dateInMillis) {
		if (dateInMillis < 0) {
			return String.valueOf(-1);
		}

		// A new SimpleDateFormat is built per call because instances are not thread-safe; output
		// uses the default time zone.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		return sdf.format(new Date(dateInMillis));
	}

}
