/*
 * Sets up the signed call for the session user's rights in the same shape as the profile call:
 * service path, endpoint and retry policy in the constructor, and a GVPResponse<UserRights> type
 * for parsing.
 */
package com.melvero.mca.gvpclient.net.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.UserRights;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * UserService.svc/GetUserRights: the rights and the subscriptions of the session's user.
 */
public final class UserRightsRequest extends SignedRequest<UserRights> {

	public UserRightsRequest() {}

	public UserRightsRequest(GvpSession session_) {
		super(session_);
		url = "UserService.svc/";
		endpoint = "GetUserRights";
		// The no-argument RequestRetryPolicy takes DefaultRetryPolicy's default retry count and
		// delay.
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<UserRights>>() {}.getType();
	}
}
