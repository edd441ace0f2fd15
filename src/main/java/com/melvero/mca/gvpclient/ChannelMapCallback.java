/*
 * Handles the reply to the channel map request sent by GvpSession.ensureSession. A usable map
 * stores its id on the session and completes startup through the session listener, while a missing
 * map or a missing session is reported as an error instead.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.ChannelUserMap;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;

final class ChannelMapCallback extends Callback<ChannelUserMap> {
	final GvpSession session;

	private final WeakReference<GvpSession> sessionRef;

	public ChannelMapCallback (GvpSession session, GvpSession sessionRef) {
        this.session = session;
        this.sessionRef = new WeakReference<GvpSession>(sessionRef);
    }
	
	@Override
    public final void onSuccess (ChannelUserMap cmap) {
		final GvpSession mSession = sessionRef.get();

		// A null map or a cleared weak reference is treated like a request failure, so the
		// listener gets onSessionError rather than onSessionReady.
		if( mSession != null && cmap != null) {
            // update session with new channel map id
            session.userChannelMapId = cmap.id;

            // Final session notification indicating everything is ready to be consumed by the app.
            session.sessionListener.onSessionReady(mSession);
		} else {
            onFailure(new ApiException("Error obtaining channel map"));
		}

    }

    @Override
    public final void onFailure (ApiException error) {
		session.sessionListener.onSessionError(error);
    }
}
