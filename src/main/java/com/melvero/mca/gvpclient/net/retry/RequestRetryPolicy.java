package com.melvero.mca.gvpclient.net.retry;

import com.octo.android.robospice.retry.DefaultRetryPolicy;

/**
 * Retries a failed call: three times 2.5 s apart by default, or as given.
 */
public class RequestRetryPolicy extends DefaultRetryPolicy {

	public RequestRetryPolicy() {
		super();
	}

	public RequestRetryPolicy(int retryCount, long delayBeforeRetry) {
		super(retryCount, delayBeforeRetry, DEFAULT_BACKOFF_MULT);
	}
}
