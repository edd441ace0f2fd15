/*
 * Handles the key values fetched by GvpSession.fetchKeyValues. They are stored globally in
 * GvpConfiguration, and the spotlight image URL, when present, is passed to ImageUrlHelper.
 * Session startup then either continues to the channel map check or ends with the listener's
 * onSessionReady, and request failures go straight to onSessionError.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.utils.ImageUrlHelper;

import java.lang.ref.WeakReference;

final class KeyValuesCallback extends Callback<KeyValues> {
	final GvpSession session;

	private final WeakReference<GvpSession> sessionRef;

	public KeyValuesCallback (GvpSession session, GvpSession sessionRef) {
        this.session = session;
        this.sessionRef = new WeakReference<GvpSession>(sessionRef);
    }
	
	@Override
    public final void onSuccess (KeyValues keyValues) {
		final GvpSession mSession = sessionRef.get();

		// If the session has already been collected, nothing is stored and the listener is not
		// notified at all.
		if( mSession != null ) {
			if (keyValues != null) {
				// Update key values in configuration
				GvpConfiguration.setKeyValues(keyValues);

				String spotlightImageURL = "";
				if(keyValues.global != null) {
					if(keyValues.global.general != null) {
						if (keyValues.global.general.spotlightHttpUrl != null) {
							spotlightImageURL = keyValues.global.general.spotlightHttpUrl;
							ImageUrlHelper.setSpotlightUrl(spotlightImageURL);
						}
					}
				}
                // Only an enabled channel mapping routes startup through ensureSession, which then
                // reports ready or error itself; without key values or with mapping off, the
                // session is ready at once.
                if(keyValues.global != null && keyValues.global.channelMap != null && keyValues.global.channelMap.enableChannelMapping) {
                	session.ensureSession();
                } else {
                    session.sessionListener.onSessionReady(mSession);
                }
			} else {
                session.sessionListener.onSessionReady(mSession);
			}
		}
    }

    @Override
    public final void onFailure (ApiException error) {
        session.sessionListener.onSessionError(error);
    }
}
