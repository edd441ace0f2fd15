/*
 * Builds a GetResumeData call from the session only. The constructor sets the service path and
 * operation, adds no params and no retry policy, and getType reads a list of ResumeData.
 */
package com.melvero.mca.gvpclient.net.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.ResumeData;

import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * UserService.svc/GetResumeData: where the user stopped watching each content.
 */
public final class ResumeDataRequest extends SignedRequest<List<ResumeData>> {

	/**
	 * Builds an empty request without url or endpoint.
	 */
	public ResumeDataRequest() {}

	public ResumeDataRequest(GvpSession session_) {
		super(session_);
		url = "UserService.svc/";
		endpoint = "GetResumeData";
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<List<ResumeData>>>() {}.getType();
	}
}
