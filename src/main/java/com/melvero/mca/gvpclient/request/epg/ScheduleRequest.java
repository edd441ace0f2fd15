package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * EpgService.svc/GetSchedule: one live program by its id.
 */
public final class ScheduleRequest extends SignedRequest<LiveSchedule> {

	public ScheduleRequest() {}

	public ScheduleRequest(GvpSession session_, long scheduleId) {
		super(session_);
		url = "EpgService.svc/";
		endpoint = "GetSchedule";
		params.put("scheduleId", String.valueOf(scheduleId));
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<LiveSchedule>>() {}.getType();
	}
}
