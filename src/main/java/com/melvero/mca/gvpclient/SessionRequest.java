package com.melvero.mca.gvpclient;

import android.content.Context;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * One sign-in in progress. Once the instance settings are in, signIn() runs the login of its type;
 * the session it ends with becomes the client's session and goes to the listener, as does an
 * error.
 */
final class SessionRequest implements SessionCallback {

	final GVPClient client;
	final Context context;
	final SessionCallback listener;
	final SignInType signInType;
	final String username;
	final String password;
	final AccessToken accessToken;

	SessionRequest(GVPClient client, Context context, SessionCallback listener, SignInType signInType, String username, String password, AccessToken accessToken) {
		this.client = client;
		this.context = context;
		this.listener = listener;
		this.signInType = signInType;
		this.username = username;
		this.password = password;
		this.accessToken = accessToken;
	}

	SessionRequest(GVPClient client, SessionCallback listener, SignInType signInType, String username) {
		this(client, null, listener, signInType, username, null, null);
	}

	void signIn() {
		switch (signInType) {
			case SIGN_IN_AS_ANONYMOUS:
				GVPClient.validateSessionAnonymous(context, this);
				break;
			case SIGN_IN_AS_USER:
				GVPClient.loginWithPassword(context, this, username, password);
				break;
			case SIGN_IN_AUTOLOGIN:
				new UserLoginListener(client, context, this).onSuccess(accessToken);
				break;
			default:
				GVPClient.validateSession(context, this);
		}
	}

	@Override
	public void onSessionReady(GvpSession session) {
		if (session != null) {
			GVPClient.updateSession(session);
		}
		if (listener != null) {
			listener.onSessionReady(session);
		}
	}

	@Override
	public void onSessionError(ApiException e) {
		if (listener != null) {
			listener.onSessionError(e);
		}
	}
}
