/*
 * Receives the Boolean result of the login request sent by GvpSession.login and reports it to the
 * caller's SessionCallback. A true result saves the session to preferences and hands it over as
 * ready. A false result becomes an ApiException built from the inherited errorMessage, and
 * transport failures pass their ApiException straight through.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;

final class LoginCallback extends Callback<Boolean> {
    final GvpSession session;
    private final WeakReference<GvpSession> sessionRef;
    private SessionCallback callback;
    private boolean saveOnSuccess = false;

    LoginCallback (GvpSession session, GvpSession sessionRef, SessionCallback listener) {
        this.session = session;
        this.sessionRef = new WeakReference<GvpSession> (sessionRef);
        this.saveOnSuccess = true;
        this.callback = listener;
    }

    @Override
    public final void onSuccess (Boolean success) {
        // success is unboxed here, so a null Boolean would throw NullPointerException before any
        // callback runs.
        if (saveOnSuccess && success) {
            // Session authentication ok. Session is saved and exposed to public layers
            if ( sessionRef.get() != null ) {
                // The weak reference is read at each use; if the session has been collected,
                // nothing is saved and the caller is never notified.
                sessionRef.get().saveSession();
                if ( callback != null) {
                    callback.onSessionReady(sessionRef.get());
                }
            }
        } else {
            if (success) {
                // Remove session and notify
                if ( sessionRef.get() != null ) {
                    sessionRef.get().removeSession();
                }
                if ( callback != null) {
                    callback.onSessionReady(null);
                }

            } else {
                // A false result carries no exception of its own, so errorMessage from the
                // Callback base class supplies the text.
                ApiException exception = new ApiException(errorMessage);
                if ( callback != null) {
                    callback.onSessionError(exception);
                }
            }
        }
    }

    @Override
    public final void onFailure (ApiException error) {
        if (callback != null) {
            callback.onSessionError(error);
        }
    }
}
