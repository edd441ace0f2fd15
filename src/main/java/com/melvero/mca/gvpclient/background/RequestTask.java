package com.melvero.mca.gvpclient.background;

/**
 * A task.RequestTask whose work is runInBackground().
 */
public abstract class RequestTask<T> extends com.melvero.mca.gvpclient.task.RequestTask<T> {

	public abstract T runInBackground();

	@Override
	public final T call() {
		return runInBackground();
	}
}
