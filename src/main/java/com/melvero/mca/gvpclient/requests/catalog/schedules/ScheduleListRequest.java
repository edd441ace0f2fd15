/*
 * Sets up the signed call for several schedules by pid: the pids are joined into one
 * comma-separated param and the answer is read as a plain list of ItaasSchedule.
 */
package com.melvero.mca.gvpclient.requests.catalog.schedules;

import android.text.TextUtils;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * ScheduleService.svc/GetScheduleList: the details of the schedules with the given pids, in their
 * order.
 */
public final class ScheduleListRequest extends SignedRequest<List<ItaasSchedule>> {

	public ScheduleListRequest() {}

	/**
	 * The raw List is joined through each element's toString, so ids that are not strings are sent
	 * in their text form.
	 */
	public ScheduleListRequest(GvpConfiguration configuration, List pids) {
		super(configuration);
		url = "ScheduleService.svc/";
		endpoint = "GetScheduleList";
		params.put("pids", TextUtils.join(",", pids));
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<List<ItaasSchedule>>>() {}.getType();
	}
}
