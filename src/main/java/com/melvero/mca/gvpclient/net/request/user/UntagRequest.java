/*
 * Builds a RemoveTag POST. Tag type and product type go by enum name with the content id, no retry
 * policy is set, and getType reads the envelope's content as a Boolean.
 */
package com.melvero.mca.gvpclient.net.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * UserService.svc/RemoveTag: removes the user's tag from a content; answers whether there was one.
 */
public final class UntagRequest extends SignedRequest<Boolean> {

	public UntagRequest() {}

	public UntagRequest(GvpSession session_, TagType tagType, long contentId, ProductType productType) {
		super(session_);
		url = "UserService.svc/";
		endpoint = "RemoveTag";
		method = "POST";
		// Sends the same three keys as TagRequest but no tag flag; a null enum argument throws
		// NullPointerException at name().
		params.put("tagType", tagType.name());
		params.put("contentId", String.valueOf(contentId));
		params.put("productType", productType.name());
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<Boolean>>() {}.getType();
	}
}
