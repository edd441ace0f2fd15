package com.melvero.mca.gvpclient.task;

import java.util.concurrent.Callable;

/**
 * Work run by RequestExecutor off the main thread.
 */
public abstract class RequestTask<T> implements Callable<T> {

	public RequestTask() {
	}
}
