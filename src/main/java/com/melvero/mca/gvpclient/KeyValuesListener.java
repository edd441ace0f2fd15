/*
 * One step of a chain: a FUT settings reply is stored globally and its locale is used to request
 * the key values, whose result or error reaches the caller's callback; a FUT failure reaches it
 * too.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.config.FutSettings;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Keeps the FUT settings, then requests the key values in their locale.
 */
final class KeyValuesListener extends Callback<FutSettings> {

	private final GvpConfiguration configuration;
	private final long timeOut;
	private final Callback<KeyValues> callback;

	KeyValuesListener(GvpConfiguration configuration, long timeOut, Callback<KeyValues> callback) {
		this.configuration = configuration;
		this.timeOut = timeOut;
		this.callback = callback;
	}

	@Override
	public void onSuccess(FutSettings futSettings) {
		GvpConfiguration.setFutSettings(futSettings);
		// The request needs this locale, so the key values can only be asked for after this reply.
		GVPClient.requestKeyValues(configuration, timeOut, callback, futSettings.locale);
	}

	@Override
	public void onFailure(ApiException e) {
		callback.onFailure(e);
	}
}
