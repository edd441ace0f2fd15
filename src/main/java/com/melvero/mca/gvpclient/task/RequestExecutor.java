package com.melvero.mca.gvpclient.task;

import android.os.Handler;
import android.os.Looper;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a background thread and hands their result, or the exception they threw, to the
 * callback (which may be null) on the main thread.
 */
public final class RequestExecutor {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private RequestExecutor() {
	}

	public static <T> void execute(final RequestTask<T> task, final RequestCallback<T> callback) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				T result = null;
				ApiException error = null;
				try {
					result = task.call();
				} catch (Exception e) {
					error = e instanceof ApiException ? (ApiException) e : new ApiException(e.toString());
				}
				final T finalResult = result;
				final ApiException finalError = error;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (callback == null) {
							return;
						}
						if (finalError == null) {
							callback.onSuccess(finalResult);
						} else {
							callback.onError(finalError);
						}
					}
				});
			}
		});
	}
}
