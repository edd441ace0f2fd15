package com.melvero.mca.gvpclient;

import android.app.Activity;

import com.melvero.mca.gvpclient.task.RequestCallback;
import com.melvero.mca.gvpclient.task.RequestTask;

/**
 * Runs a screen's work: at once while its activity is there, or off the main thread with the result
 * back on it.
 */
public final class GvpExecutor {

	private GvpExecutor() {
	}

	public static void execute(Activity activity, Runnable task) {
		if (activity != null && !activity.isFinishing()) {
			task.run();
		}
	}

	public static <T> void run(RequestTask<T> task, RequestCallback<T> callback) {
		GVPClient.executeTask(task, callback);
	}
}
