/*
 * Shared SessionCallback for GVPClient's queued sign-in. On ready or error it copies
 * GVPClient.listeners, empties that list and forwards the event to each non-null queued listener.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class SessionListenerBroadcaster implements SessionCallback {

	@Override
	public final void onSessionError(final ApiException e) {
		if (GVPClient.listeners != null) {

			final List<SessionCallback> tmp = snapshotListeners();

			for (SessionCallback sessionListener : tmp) {
				if (sessionListener != null) {
					sessionListener.onSessionError(e);
				}
			}
		}
	}

	/**
	 * The list is emptied before any listener runs, so one that queues again starts a new sign-in.
	 * The copy keeps the loop from seeing that addition.
	 */
	private static List<SessionCallback> snapshotListeners() {
		final List<SessionCallback> tmp = new ArrayList<>(GVPClient.listeners);
		GVPClient.listeners.clear();
		return tmp;
	}

	@Override
	public final void onSessionReady(GvpSession session) {
		if (GVPClient.listeners != null) {

			final List<SessionCallback> tmp = snapshotListeners();

			for (SessionCallback sessionListener : tmp) {
				if (sessionListener != null) {
					sessionListener.onSessionReady(session);
				}
			}
		}
	}
}
