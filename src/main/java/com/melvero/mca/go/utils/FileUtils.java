package com.melvero.mca.go.utils;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * Android file utils
 *
 */
public class FileUtils {

	/**
	 * Handy method to write content to a destination file
	 * @param context
	 * 		Android context
	 * @param destFile
	 * 		Destination file where we have to put the content
	 * @param content
	 * 		The content to be written on destination file
	 * @return
	 * 		True if the content is correctly written and the file is closed. False otherwise, also for null content
	 */
	public static boolean writeToFile(Context context, String destFile, String content) {
		boolean result = false;
		if(content != null) {
			FileOutputStream outputStream = null;
			try {
				// MODE_PRIVATE replaces any existing file of that name in the app's private
				// storage instead of appending.
				outputStream = context.openFileOutput(destFile, Context.MODE_PRIVATE);
				// getBytes() uses the platform default charset, so readers must decode with the
				// same charset.
				outputStream.write(content.getBytes());
				result = true;
			} catch(IOException e) {
				// the content could not be written
			} finally {
				try {
					if(outputStream != null) {
						outputStream.close();
					}
				} catch (IOException e) {
					// A failed close counts as a failed write, so true is returned only when both
					// the write and the close succeed.
					result = false;
				}
			}
		}
		return result;
	}
	
	/**
	 * Handy method to open an input file from a given source path
	 * @param context
	 * 		The current Android Context
	 * @param sourcePath
	 * 		The origin path to open the file
	 * @return
	 * 		The input stream of the file
	 * @throws FileNotFoundException
	 * 		If the file cannot be opened
	 */
	public static InputStream openInputFile(Context context, String sourcePath) throws FileNotFoundException {
		// The name is resolved inside the app's private files directory and must not contain path
		// separators; the caller must close the returned stream.
		return context.openFileInput(sourcePath);
	}
}
