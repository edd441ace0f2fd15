/*
 * Builds an AddTag POST. Tag type and product type go by enum name with the content id and flag,
 * no retry policy is set, and getType reads the reply as a SimpleItem.
 */
package com.melvero.mca.gvpclient.net.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * UserService.svc/AddTag: tags a content for the user; answers the item tagged.
 */
public final class TagRequest extends SignedRequest<SimpleItem> {

	public TagRequest() {}

	public TagRequest(GvpSession session_, TagType tagType, long contentId, ProductType productType, Boolean tag) {
		super(session_);
		url = "UserService.svc/";
		endpoint = "AddTag";
		method = "POST";
		params.put("tagType", tagType.name());
		params.put("contentId", String.valueOf(contentId));
		params.put("productType", productType.name());
		// tag is a boxed Boolean, so null is sent as the text "null"; a null tagType or
		// productType instead throws NullPointerException at name().
		params.put("tag", String.valueOf(tag));
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<SimpleItem>>() {}.getType();
	}
}
