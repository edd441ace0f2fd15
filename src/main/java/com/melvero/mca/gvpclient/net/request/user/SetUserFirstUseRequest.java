/*
 * Builds a SetUserFirstUse POST. The PIN type's enum name and the flag go into params,
 * RequestRetryPolicy is set, and getType reads the envelope's content as a Boolean.
 */
package com.melvero.mca.gvpclient.net.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST to UserService.svc/SetUserFirstUse: marks whether the session's user has yet to set up the
 * PIN of the type.
 */
public final class SetUserFirstUseRequest extends SignedRequest<Boolean> {

	/**
	 * This is the only constructor, so unlike the other requests the class has no no-argument
	 * form.
	 */
	public SetUserFirstUseRequest(GvpSession session_, PinType pinType, boolean firstUse) {
		super(session_);
		url = "UserService.svc/";
		endpoint = "SetUserFirstUse";
		method = "POST";
		params.put("pinType", pinType.name());
		// The flag is sent as "true" or "false".
		params.put("firstUse", String.valueOf(firstUse));
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<Boolean>>() {}.getType();
	}
}
