package com.melvero.mca.go.utils;

/**
 * String formatting helpers
 *
 */
public final class StringFormatter {

	/**
	 * Mimics {@link String#format(String, Object...)} but does not throw an exception if the formatter 
	 * is incompatible with provided arguments
	 * 
	 * @param format
	 * 		The format relative to {@link String#format(String, Object...)}
	 * @param args
	 * 		The object used to replace the patterns from format
	 * @return
	 * 		The full string replacing all the patterns in the format string if all is ok, 
	 * 		the format string as is if any exception is produced
	 */
	public static String format(String format, Object... args) {
		// Any exception, such as a missing argument or a mismatched conversion, returns the raw
		// pattern unformatted; a null format returns null.
		try {
			return String.format(format, args);
		} catch (Exception e) {
			return format;
		}
	}
}
