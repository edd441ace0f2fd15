package com.melvero.mca.gvpclient.managers;

import android.content.Context;

/**
 * Keeps the user's recordings; nothing of them is loaded yet.
 */
public final class PvrManager {
	private static PvrManager instance;

	private PvrManager() {
	}

	public static synchronized PvrManager getInstance(Context context) {
		if (instance == null) {
			instance = new PvrManager();
		}
		return instance;
	}

	public void clear() {
	}
}
