/*
 * Builds a GetUserContents call for one list. The list name goes into params, RequestRetryPolicy
 * is set, and getType reads the envelope's content as a list of UserTag.
 */
package com.melvero.mca.gvpclient.net.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * UserService.svc/GetUserContents: the session's user's contents of one list (WATCHED, WISHLIST,
 * FOLLOW, FUTURE_RECORDINGS, FINISHED_RECORDINGS or TRANSACTIONAL), newest first.
 */
public final class UserContentsRequest extends SignedRequest<List<UserTag>> {

	public UserContentsRequest() {}

	public UserContentsRequest(GvpSession session_, String contentType) {
		super(session_);
		url = "UserService.svc/";
		endpoint = "GetUserContents";
		// The name is a plain String put as given; RemoveUserContentRequest sends the same
		// contentType key to take an item back off that list.
		params.put("contentType", contentType);
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<List<UserTag>>>() {}.getType();
	}
}
