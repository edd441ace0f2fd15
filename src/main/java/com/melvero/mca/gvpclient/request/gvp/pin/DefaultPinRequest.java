/*
 * Sets up the signed GetDefaultPin call for one PIN type, sent by its enum name, with the default
 * retry policy; the answer is read as a GVPResponse<DefaultOBPinNumber>.
 */
package com.melvero.mca.gvpclient.request.gvp.pin;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.DefaultOBPinNumber;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * UserService.svc/GetDefaultPin: the PIN of the type that a new account starts with.
 */
public final class DefaultPinRequest extends SignedRequest<DefaultOBPinNumber> {

	/**
	 * There is no no-argument constructor, so each instance is built with a session and a PIN
	 * type; a null pinType throws at name().
	 */
	public DefaultPinRequest(GvpSession session_, PinType pinType) {
		super(session_);
		url = "UserService.svc/";
		endpoint = "GetDefaultPin";
		params.put("pinType", pinType.name());
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<DefaultOBPinNumber>>() {}.getType();
	}
}
