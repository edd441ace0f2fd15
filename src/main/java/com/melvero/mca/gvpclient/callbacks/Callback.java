package com.melvero.mca.gvpclient.callbacks;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * A net.Callback that can also wait for a session: the ready session is its success.
 */
public abstract class Callback<T> extends com.melvero.mca.gvpclient.net.Callback<T> implements SessionCallback {

	@Override
	@SuppressWarnings("unchecked")
	public void onSessionReady(GvpSession session) {
		onSuccess((T) session);
	}

	@Override
	public void onSessionError(ApiException e) {
		onFailure(e);
	}
}
