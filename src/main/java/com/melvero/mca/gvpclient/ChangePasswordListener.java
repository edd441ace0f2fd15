package com.melvero.mca.gvpclient;

import android.content.Context;

/**
 * Result of the user and password login: the same handling as any login's token.
 */
final class ChangePasswordListener extends SessionRecoveryListener {

	ChangePasswordListener(GVPClient client, Context context, SessionRequest sessionRequest) {
		super(client, context, sessionRequest);
	}
}
