/*
 * Registers listeners for the user's rights and subscriptions. On each request it fetches the
 * session, then the rights, and passes the answer or a failure to every registered listener. All
 * listeners share one static list and one static session callback, so an answer also reaches
 * listeners registered by earlier calls.
 */
package com.melvero.mca.gvpclient.managers;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.cache.CacheManager;
import com.melvero.mca.gvpclient.managers.listeners.UserRightsListener;
import com.melvero.mca.gvpclient.model.UserRights;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.user.UserRightsRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's rights and subscriptions for the listeners that wait for them; release() lets
 * go of them and of the cache database connection, which reopens on next use.
 */
public final class ResourceCleaner {

	/** Every answer goes to every listener registered, until it removes itself. */
	private static final List<UserRightsListener> listeners = new ArrayList<>();

	private static final SessionCallback sessionListener = new SessionCallback() {
		@Override
		public void onSessionReady(GvpSession session) {
			GVPClient.execute(new UserRightsRequest(session), new Callback<UserRights>() {
				@Override
				public void onSuccess(UserRights result) {
					// Iterates a copy so a listener can remove itself from inside the callback
					// without breaking the loop.
					for (UserRightsListener listener : new ArrayList<>(listeners)) {
						listener.onUserRightsCompleted(result.userRights, result.subscriptions);
					}
				}

				@Override
				public void onFailure(ApiException e) {
					onSessionError(e);
				}
			}, 0);
		}

		@Override
		public void onSessionError(ApiException e) {
			for (UserRightsListener listener : new ArrayList<>(listeners)) {
				listener.onUserRightsFailed();
			}
		}
	};

	private ResourceCleaner() {
	}

	public static void getUserRights(Context context, UserRightsListener listener) {
		// A listener added twice would hear each answer twice; each call still fetches again.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		GVPClient.getSession(context, sessionListener);
	}

	public static void removeListener(UserRightsListener listener) {
		listeners.remove(listener);
	}

	public static void release() {
		listeners.clear();
		CacheManager manager = CacheManager.getInstance();
		if (manager != null) {
			// The CacheManager instance stays, so later callers get this same database object
			// back.
			manager.getDatabase().close();
		}
	}
}
