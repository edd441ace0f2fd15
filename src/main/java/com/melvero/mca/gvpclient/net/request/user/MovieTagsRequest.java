/*
 * Builds a GetTags call from the session only. No params and no retry policy are set, and getType
 * reads the envelope's content as a list of MovieTag.
 */
package com.melvero.mca.gvpclient.net.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.MovieTag;

import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * UserService.svc/GetTags: the user's tags on contents (e.g. the wishlist).
 */
public final class MovieTagsRequest extends SignedRequest<List<MovieTag>> {

	public MovieTagsRequest() {}

	public MovieTagsRequest(GvpSession session_) {
		super(session_);
		url = "UserService.svc/";
		// Takes no tag type, unlike TagRequest and UntagRequest.
		endpoint = "GetTags";
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<List<MovieTag>>>() {}.getType();
	}
}
