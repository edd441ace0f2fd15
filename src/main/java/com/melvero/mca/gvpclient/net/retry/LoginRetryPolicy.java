package com.melvero.mca.gvpclient.net.retry;

import com.octo.android.robospice.retry.DefaultRetryPolicy;

/**
 * Sign-in calls are retried once, so the user is not kept waiting.
 */
public class LoginRetryPolicy extends DefaultRetryPolicy {

	public LoginRetryPolicy() {
		super(1, DEFAULT_DELAY_BEFORE_RETRY, DEFAULT_BACKOFF_MULT);
	}
}
