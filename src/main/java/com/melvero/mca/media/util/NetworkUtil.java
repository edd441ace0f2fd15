package com.melvero.mca.media.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

	/**
	 * The type of the connected network (ConnectivityManager.TYPE_*), or -1 when there is none.
	 */
	public static int getNetworkType(final Context context) {
		final NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected() ? info.getType() : -1;
	}
}
