package com.melvero.mca.gvpclient.request.pvr;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * PvrService.svc/AddRecording: records a program for the user; answers the user's recordings,
 * each marked when it clashes with another.
 */
public final class RecordRequest extends SignedRequest<List<?>> {

	public RecordRequest() {}

	public RecordRequest(GvpSession session_, long scheduleId) {
		super(session_);
		url = "PvrService.svc/";
		endpoint = "AddRecording";
		method = "POST";
		params.put("scheduleId", String.valueOf(scheduleId));
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<List<LiveSchedule.PvrSchedule>>>() {}.getType();
	}
}
