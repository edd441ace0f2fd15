/*
 * Callback for a request that answers with a Boolean. On true it removes the weakly held session
 * and reports ready with a null session. On false it reports an error built from GvpSession.TAG. A
 * request failure is forwarded as it is. Every report goes to the optional callback.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;

final class SessionSignInListener extends Callback {
	
	final GvpSession session;
	private final WeakReference<GvpSession> sessionRef;
	private SessionCallback callback;

    @Override
    public final void onSuccess(Object result) {
        // The result must be a non-null Boolean, since unboxing null throws.
        final boolean ok = (Boolean) result;
        if (ok) {
            if (sessionRef.get() != null) {
            	GvpSession sessionRefMatch = sessionRef.get();
                sessionRefMatch.removeSession();
            }
            
            if (null != callback) {
            	// Null is passed because the stored session was just removed.
            	callback.onSessionReady(null);
			}
            
        } else {
        	final ApiException error = new ApiException(GvpSession.TAG);
        	if (callback != null) {
        		callback.onSessionError(error);
        	}
        }
    }

	public SessionSignInListener(GvpSession session, GvpSession sessionRef, SessionCallback callback) {
		this.session = session;
		this.sessionRef = new WeakReference<>(sessionRef);
		this.callback = callback;
	}

	@Override
    public final void onFailure(final ApiException error) {
		if (callback != null) {
			callback.onSessionError(error);
		}
	}

}
