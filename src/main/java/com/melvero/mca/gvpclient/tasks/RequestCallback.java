package com.melvero.mca.gvpclient.tasks;

/**
 * The task.RequestCallback under the name its callers import.
 */
public interface RequestCallback<T> extends com.melvero.mca.gvpclient.task.RequestCallback<T> {
}
