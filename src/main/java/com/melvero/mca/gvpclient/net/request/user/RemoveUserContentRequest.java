/*
 * Builds a RemoveUserContent POST. The list name and content id go into params, RequestRetryPolicy
 * is set, and getType reads the envelope's content as a Boolean.
 */
package com.melvero.mca.gvpclient.net.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * UserService.svc/RemoveUserContent: takes a content off one of the session's user's lists (see
 * UserContentsRequest); true when it was there.
 */
public final class RemoveUserContentRequest extends SignedRequest<Boolean> {

	public RemoveUserContentRequest() {}

	public RemoveUserContentRequest(GvpSession session_, String contentType, long contentId) {
		super(session_);
		url = "UserService.svc/";
		endpoint = "RemoveUserContent";
		method = "POST";
		// contentType is passed as a raw String, not an enum, so nothing here checks it against
		// the list names UserContentsRequest accepts.
		params.put("contentType", contentType);
		params.put("contentId", String.valueOf(contentId));
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<Boolean>>() {}.getType();
	}
}
