package com.melvero.mca.gvpclient.utils;

import java.util.Locale;

public final class StringUtils {

	private StringUtils() {
	}

	/**
	 * @return the text with each word's first letter upper case and the rest lower case,
	 * e.g. "LENOVO TAB 2" gives "Lenovo Tab 2"
	 */
	public static String capitalize(String text) {
		StringBuilder result = new StringBuilder(text.toLowerCase(Locale.US));
		for (int i = 0; i < result.length(); i++) {
			if (i == 0 || result.charAt(i - 1) == ' ') {
				result.setCharAt(i, Character.toUpperCase(result.charAt(i)));
			}
		}
		return result.toString();
	}
}
