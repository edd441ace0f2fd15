/*
 * Sets up the signed PVR call that deletes a recording by schedule id; it sets method to POST,
 * sends the id as decimal text and reads a Boolean from the envelope.
 */
package com.melvero.mca.gvpclient.request.pvr;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * PvrService.svc/DeleteRecording: removes the user's recording of a program; answers whether there
 * was one.
 */
public final class CancelRecordingRequest extends SignedRequest<Boolean> {

	public CancelRecordingRequest() {}

	public CancelRecordingRequest(GvpSession session_, long scheduleId) {
		super(session_);
		url = "PvrService.svc/";
		endpoint = "DeleteRecording";
		method = "POST";
		// For example, scheduleId 42 becomes scheduleId=42.
		params.put("scheduleId", String.valueOf(scheduleId));
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<Boolean>>() {}.getType();
	}
}
