/*
 * Sets up the signed call for a channel's schedules from the configuration: channel id and sort
 * order are always sent, the commercial offer only when given, and the answer is parsed as one
 * GVPPaginatedList of ItaasSchedule.
 */
package com.melvero.mca.gvpclient.requests.catalog.channels;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * ChannelService.svc/GetChannelSchedules: the past schedules of a catalogue channel, for the user's
 * commercial offer when there is one.
 */
public final class ChannelScheduleRequest extends SignedRequest<GVPPaginatedList<ItaasSchedule>> {

	public ChannelScheduleRequest() {}

	public ChannelScheduleRequest(GvpConfiguration configuration, long channelId, String orderBy, String commercialOffer) {
		super(configuration);
		url = "ChannelService.svc/";
		endpoint = "GetChannelSchedules";
		params.put("channelId", String.valueOf(channelId));
		params.put("orderBy", orderBy);
		// A null offer leaves the key out of params rather than sending a null value; an empty
		// string is still sent.
		if (commercialOffer != null) {
			params.put("commercialOffer", commercialOffer);
		}
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<GVPPaginatedList<ItaasSchedule>>>() {}.getType();
	}
}
