/*
 * Sets up the signed EPG call for the programs of several channels in a time window: the channel
 * ids are joined into one param, the numbers are sent as decimal text, and the answer is read as a
 * list of LiveChannel.
 */
package com.melvero.mca.gvpclient.request.epg;

import android.text.TextUtils;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * EpgService.svc/GetSchedules: per channel, the programs airing between the start and end times
 * (s), at most limit each.
 */
public final class SchedulesRequest extends SignedRequest<List<LiveChannel>> {

	public SchedulesRequest() {}

	public SchedulesRequest(GvpSession session_, List<Long> channelIds, int limit, long startTime, long endTime) {
		super(session_);
		url = "EpgService.svc/";
		endpoint = "GetSchedules";
		// TextUtils.join puts commas between the ids' toString values, so ids 3, 7 and 12 give
		// 3,7,12 with no spaces.
		params.put("channelIds", TextUtils.join(",", channelIds));
		params.put("limit", String.valueOf(limit));
		params.put("startTime", String.valueOf(startTime));
		params.put("endTime", String.valueOf(endTime));
		setRetryPolicy(new RequestRetryPolicy());
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<List<LiveChannel>>>() {}.getType();
	}
}
