package com.melvero.mca.gvpclient.tasks;

/**
 * A task.RequestTask whose work is runRequest().
 */
public abstract class RequestTask<T> extends com.melvero.mca.gvpclient.task.RequestTask<T> {

	public abstract T runRequest();

	@Override
	public final T call() {
		return runRequest();
	}
}
