package com.melvero.mca.gvpclient.requests.recommendations.queries;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.net.CacheableRequest;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.requests.recommendations.RequestType;
import com.melvero.mca.gvpclient.security.UrlSigner;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * The recommendations query of the recommendations service (its URL from the key values): the
 * recommended past schedules of a channel for the device's UX reference and the user.
 */
public final class RecommendationsRequest extends CacheableRequest<GVPPaginatedList<ItaasSchedule>> {

	private String url;

	public RecommendationsRequest() {}

	public RecommendationsRequest(GvpConfiguration configuration, RequestType type, long channelId, String channelTag,
			long userId, String orderBy, String commercialOffer) {
		super(configuration);
		url = configuration.getCwResourceUrl(type.name().toLowerCase(Locale.US)) + "queries";
		params.put("uxReference", configuration.getUxrefKey(channelTag));
		params.put("channelId", String.valueOf(channelId));
		params.put("userId", String.valueOf(userId));
		params.put("orderBy", orderBy);
		if (commercialOffer != null) {
			params.put("commercialOffer", commercialOffer);
		}
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<GVPPaginatedList<ItaasSchedule>>>() {}.getType();
	}

	@Override
	public final void appendUrl(StringBuilder key) {
		key.append("url=").append(url).append('&');
	}

	@Override
	public final String getUrl() {
		return url;
	}

	/** The query is not signed: it carries only its params and the server time. */
	@Override
	public final String getSignedUrl() {
		return UrlSigner.sign(params, url, null, null, GvpConfiguration.getServerTime(), method);
	}
}
