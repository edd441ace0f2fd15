package com.melvero.mca.media.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ApkUtil {

	/**
	 * Where the app's package is installed, where the player finds its libraries.
	 */
	public static String getApkPath(final Context context) {
		return context.getApplicationInfo().sourceDir;
	}

	/**
	 * The whole content of an asset of the app, such as the player SDK's licence file; an
	 * IllegalStateException when it cannot be read.
	 */
	public static byte[] readAssetBytes(final Context context, final String name) {
		try (InputStream in = context.getAssets().open(name)) {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
