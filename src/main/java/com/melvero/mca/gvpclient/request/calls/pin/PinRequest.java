/*
 * Sets up the signed CheckPin call, sending the PIN type's enum name and the PIN as params and
 * reading a Boolean from the envelope.
 */
package com.melvero.mca.gvpclient.request.calls.pin;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * UserService.svc/CheckPin: whether the PIN of that type is the user's (false when it is not).
 */
public final class PinRequest extends SignedRequest<Boolean> {

	public PinRequest() {}

	public PinRequest(GvpSession session_, PinType pinType, String pin) {
		super(session_);
		url = "UserService.svc/";
		endpoint = "CheckPin";
		// pinType.name() sends the constant's declared name; a null pinType throws here.
		params.put("pinType", pinType.name());
		params.put("pin", pin);
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<Boolean>>() {}.getType();
	}
}
